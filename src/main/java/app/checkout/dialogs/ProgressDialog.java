/*
 * Compact dialog showing a progress bar with an optional title and message, sized close to the
 * screen width and styled through a ThemeStyler. The title and message can be set at any time: the
 * setters store the text and the update methods push it into the views only once ready is true.
 * ready is set in onCreate after the content view is inflated. setupLayout then applies the stored
 * values, so text set before the dialog is created still appears when it is first shown.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;

import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;

import kotlin.text.StringsKt;

public final class ProgressDialog extends AppCompatDialog {
    /**
     * False until the content view is set; it stops the update methods from looking up views that
     * don't exist yet.
     */
    public boolean ready;
    public final ThemeStyler uiDecorator;
    /**
     * The title and message are kept here so they can be applied whenever the views become
     * available.
     */
    public String title;
    public String message;

    public final void setupLayout() {
        Resources resources = this.getContext().getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        Resources metricsResources = this.getContext().getResources();
        // 32dp horizontal margin in pixels
        int diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0F, metricsResources.getDisplayMetrics());
        Window window = this.getWindow();
        if (window != null) {
            // Width is the screen width minus 32dp, e.g. 1080px at density 3 gives 984px.
            window.setLayout(screenWidth - diff, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.uiDecorator.applyCornerRadius((RoundedFrameLayout) this.findViewById(R.id.llMainV));
        this.uiDecorator.applyInverseBackground((RoundedFrameLayout) this.findViewById(R.id.llMainV));
        this.uiDecorator.tintProgressBar((ProgressBar) this.findViewById(R.id.progr));
        this.uiDecorator.styleLinks((DefaultFontTextView) this.findViewById(R.id.titleTv));
        this.uiDecorator.styleTextAndLinks((DefaultFontTextView) this.findViewById(R.id.bodyTv));

        // Applying the stored text here covers setTitle and setMessage calls made before onCreate.
        this.updateTitleView();
        this.updateMessageView();
    }

    public final void updateMessageView() {
        if (this.ready) {
            TextView messageView = (DefaultFontTextView) this.findViewById(R.id.bodyTv);
            if (messageView != null) {
                messageView.setText(this.message);
                String text = this.message;
                // The message view is hidden when the text is null or blank, so a progress bar
                // without a message takes no extra space.
                AppExtensionsKt.setVisible(messageView, !(text == null || StringsKt.isBlank(text)));
            }

        }
    }

    public final void updateTitleView() {
        if (this.ready) {
            TextView titleView = (DefaultFontTextView) this.findViewById(R.id.titleTv);
            if (titleView != null) {
                titleView.setText(this.title);
                String text = this.title;
                AppExtensionsKt.setVisible(titleView, !(text == null || StringsKt.isBlank(text)));
            }

        }
    }

    public final void setMessage(String message) {
        // The value is stored even before ready, and updateMessageView then leaves the views alone
        // until setupLayout applies it.
        this.message = message;
        this.updateMessageView();
    }

    public final void setTitle(String value) {
        this.title = value;
        this.updateTitleView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this step comes first.
        Window window = this.getWindow();
        if (window != null) {
            // Window.FEATURE_NO_TITLE
            window.requestFeature(1);
        }

        Window backgroundWindow = this.getWindow();
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

        this.setContentView(R.layout.dialog_progress);
        // ready must be true before setupLayout, or its updateTitleView and updateMessageView
        // calls would skip the views.
        this.ready = true;
        this.setupLayout();
    }

    public ProgressDialog(Context context,
                          ThemeStyler uiDecorator,
                          boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context);
        // The styler is kept for setupLayout, which runs later from onCreate.
        this.uiDecorator = uiDecorator;
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
    }
}
