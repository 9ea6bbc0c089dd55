/*
 * Shows a code either as a generated barcode image or as plain text, along with a title, a
 * description and a finish button that dismisses the dialog. newInstance stores every input in the
 * fragment arguments, and the getters read them back from there. initViews uses plain text when no
 * format was given. Otherwise it encodes the code with createBarcodeBitmap and shows an error
 * message if encoding fails. It then asks the brightness manager for full screen brightness, and
 * that subscription is disposed in onDestroyView.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.elnono.tenants.lostcoffee.R;

import app.core.BrightnessManager;
import app.ui.base.BaseDialogFragment;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import io.reactivex.disposables.CompositeDisposable;

public class BarcodeDialog extends BaseDialogFragment {

    @BindView(R.id.codeText)
    public TextView codeText;
    @BindView(R.id.codeImage)
    public ImageView codeImage;
    @BindView(sqip.cardentry.R.id.title)
    public TextView title;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.finishButton)
    public Button finishBtn;

    /**
     * Holds the brightness subscription so that it is disposed together with the view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Must be set before initViews runs, because it is dereferenced there.
     */
    public BrightnessManager barcodeSource;

    public static BarcodeDialog newInstance(String title, String description, com.google.zxing.BarcodeFormat format, String code) {
        BarcodeDialog dialog = new BarcodeDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putSerializable("barcodeFormat", format);
        args.putString("code", code);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_barcode;
    }

    @Override
    public String getScreenName() {
        return "BarcodeDialog";
    }

    @Override
    public void initViews() {
        uiDecorator.styleLinks(title);
        uiDecorator.styleTextAndLinks(description);
        uiDecorator.styleTextAndLinks(codeText);
        uiDecorator.styleButtonText(finishBtn);
        title.setText(getTitle());
        description.setText(getDescription());
        // A null format means plain text, and the image view is hidden.
        if (getBarcodeFormat() == null) {
            codeText.setText(getCode());
            codeText.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.GONE);

        } else {
            try {
                codeImage.setImageBitmap(encodeBarcode());
                codeImage.setVisibility(View.VISIBLE);
                codeText.setVisibility(View.GONE);

            } catch (WriterException e) {
                codeText.setText(R.string.error_generating_barcode);
                codeText.setVisibility(View.VISIBLE);
                codeImage.setVisibility(View.GONE);
            }
        }
        // Requests full brightness (1.0). Both completion and errors are ignored.
        disposables.add(barcodeSource.setBrightnessAsync(1.0F).subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    @Override
    public void onDestroyView() {
        disposables.dispose();
        super.onDestroyView();
    }

    public Bitmap createBarcodeBitmap(String code, com.google.zxing.BarcodeFormat format, boolean isSquare) throws WriterException {
        Bitmap bitmap;

        // Example: a height of 300 px gives a width of 300 for QR, and 533 (300 × 1.7777778,
        // truncated) for the other formats.
        int height = getResources().getDimensionPixelSize(R.dimen.barcode_image_height);
        // non-square formats are drawn with a 16:9 ratio
        int width = isSquare?height:(int)Math.abs(height * 1.7777778F);
        // The requested size is only a hint to the writer, so the real dimensions are read back
        // from the matrix below.
        BitMatrix matrix = new MultiFormatWriter().encode(
                code,
                format,
                width,
                height);

        // Overwritten with the matrix size, which can differ from the size requested.
        height = matrix.getHeight();
        width = matrix.getWidth();
        int[] pixels = new int[width * height];

        // Fills the pixels row by row: row i starts at index i*width, set bits become black and
        // clear bits become white.
        for (int i = 0; i < height; i++) {
            int offset = i * width;
            for (int j = 0; j < width; j++) {
                pixels[offset + j] = matrix.get(j, i) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public final Bitmap encodeBarcode() throws WriterException {
        Bitmap result = null;
        // Only QR, PDF417 and Code 39 are supported, with QR drawn square and the others wide. Any
        // other format throws, and initViews turns that into the error text.
        switch (getBarcodeFormat()) {
            case QR_CODE:
                result = createBarcodeBitmap(getCode(), com.google.zxing.BarcodeFormat.QR_CODE, true);
                break;
            case PDF_417:
                result = createBarcodeBitmap(getCode(), com.google.zxing.BarcodeFormat.PDF_417, false);
                break;
            case CODE_39:
                result = createBarcodeBitmap(getCode(), com.google.zxing.BarcodeFormat.CODE_39, false);
                break;
            default:
                throw new WriterException();
        }
        return result;
    }

    @OnClick(R.id.finishButton)
    public void onFinishButtonClicked() {
        dismiss();
    }

    /**
     * The argument getters dereference getArguments(), so the dialog must be created through
     * newInstance.
     */
    public final String getDescription() {
        return getArguments().getString("description");
    }

    public final String getTitle() {
        return getArguments().getString("title");
    }

    public final String getCode() {
        return getArguments().getString("code");
    }

    public final com.google.zxing.BarcodeFormat getBarcodeFormat() {
        return (com.google.zxing.BarcodeFormat) getArguments().getSerializable("barcodeFormat");
    }
}
