/*
 * Builds a PDF417 barcode image for the signed-in user and returns it as an Android bitmap. The
 * text to encode is a string resource prefix followed by the stored user id, or an empty string
 * when nobody is logged in. The image height comes from a dimension resource times a scale, and
 * the width is that height times 1.7777778. ZXing's writer produces a BitMatrix, which is then
 * copied pixel by pixel into an ARGB_8888 bitmap.
 */
package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.elnono.tenants.lostcoffee.R;

import app.cache.PreferenceStore;
import app.core.AppResources;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeGenerator {
    public final AppResources resourceManager;
    public final PreferenceStore storageHelper;

    public BarcodeGenerator(AppResources appResources, PreferenceStore preferenceStore) {
        Intrinsics.checkNotNullParameter(appResources, "resourceManager");
        Intrinsics.checkNotNullParameter(preferenceStore, "storageHelper");
        this.resourceManager = appResources;
        this.storageHelper = preferenceStore;
    }

    public final Bitmap createBarcodeBitmap(int scale) {
        // The dimension is cast to int before scaling. For example, a dimension of 100.6 px with
        // scale 2 gives a height of 200.
        int height = ((int) this.resourceManager.getDimension2(R.dimen.barcode_image_height)) * scale;
        // The requested width is about 16:9 of the height; for a height of 200 that is (int)
        // 355.55 = 355. The writer may return a matrix of a different size, so the bitmap is sized
        // from the matrix and not from these requests.
        BitMatrix matrix = encode(getBarcodeContent(), getBarcodeFormat(), (int) (((float) height) * 1.7777778f), height);
        Intrinsics.checkNotNullExpressionValue(matrix, "result");
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[(matrixWidth * matrixHeight)];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                // Set modules become opaque black (0xFF000000 is -16777216) and unset modules
                // become opaque white (-1). Pixels are stored row by row at y * width + x.
                pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        // Stride equals the matrix width, so each row of the array maps straight onto one bitmap
        // row.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }

    public final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.PDF_417;
    }

    public final String getBarcodeContent() {
        // Logged-out users get an empty payload instead of the prefix.
        if (this.storageHelper.isLoggedIn()) {
            return this.resourceManager.getString(R.string.offline_checkin_prefix) + this.storageHelper.getUserId();
        }
        return "";
    }

    // Declares no checked exception, so callers need no catch: a WriterException reaches them
    // unchanged.
    private static BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        try {
            return new MultiFormatWriter().encode(contents, format, width, height);
        } catch (WriterException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original checked exception is thrown as is. The
     * RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler sees
     * the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
