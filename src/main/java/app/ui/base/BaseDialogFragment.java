/*
 * Base for dialog fragments that put a subclass layout inside a themed rounded container and size
 * the dialog window on each resume. onCreateView removes the window background, inflates
 * getLayoutResId into a RoundedFrameLayout styled by uiDecorator, and binds views; onViewCreated
 * then calls initViews. onResume logs a screen view and sets the window width to the screen width
 * minus twice the margin. The height is either a fixed resource value or wrap content. Both the
 * height and the margin come from lazy providers that are resolved on first read and then cached.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;

import app.core.AnalyticsManager;
import app.module.ui.ThemeStyler;

import dagger.android.support.DaggerAppCompatDialogFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class BaseDialogFragment extends DaggerAppCompatDialogFragment {

    /**
     * Injected dependency; onCreateView calls it without a null check, so it must be set before
     * the view is created.
     */
    public ThemeStyler uiDecorator;

    public HashMap viewCache;

    public final ThemeStyler getUiDecorator() {
        return this.uiDecorator;
    }

    public abstract String getScreenName();

    public abstract int getLayoutResId();

    public abstract void initViews();

    /**
     * Pixel height from R.dimen.dialog_height, computed on the first getDialogHeight call and
     * reused afterwards.
     */
    public final Lazy dialogHeight;

    /**
     * 16dp converted to pixels for the current display density, cached after the first read.
     */
    public final Lazy horizontalMargin;

    public BaseDialogFragment() {
        // The providers call getResources, which needs an attached context, so they are only
        // wrapped here and run when the value is first read.
        this.dialogHeight = LazyKt.lazy(new DialogHeightProvider());
        this.horizontalMargin = LazyKt.lazy(new HorizontalMarginProvider());
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Window features must be requested before content is set, which is why this is
                // done here rather than in onResume.
                window.requestFeature(1);
                // A color value of 0 is fully transparent, so the rounded container's corners show
                // through.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Touching outside dismisses the dialog only when the fragment is cancelable.
            dialog.setCanceledOnTouchOutside(this.isCancelable());
        }
        Object companion = RoundedFrameLayout.Companion;
        RoundedFrameLayout container2 = new RoundedFrameLayout(this.requireContext());
        ThemeStyler themeStyler = this.uiDecorator;
        themeStyler.applyCornerRadius(container2);
        // attachToRoot is false because the view is added to the rounded container instead of the
        // passed parent.
        View view = layoutInflater.inflate(this.getLayoutResId(), container, false);
        themeStyler = this.uiDecorator;
        themeStyler.applyInverseBackground(view);
        // Binds against the inflated layout, so bound fields point into the subclass layout rather
        // than the wrapper.
        ButterKnife.bind(this, view);
        container2.addView(view);
        return (View) container2;
    }

    public boolean hasHorizontalMargin() {
        return true;
    }

    public boolean isWrapHeight() {
        return false;
    }

    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AnalyticsManager.getInstance().logScreenView(activity, this.getScreenName(), this.getClass());
        }
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -2 is Android's WRAP_CONTENT layout value; otherwise the lazily read
                // dialog_height is used.
                int n = this.isWrapHeight() ? -2 : this.getDialogHeight();
                Resources resources = this.getResources();
                // The cast applies to the margin before doubling. Example: on a 1080px screen at
                // density 2.625, the margin is 42px, so the width is 1080 - 84 = 996. When
                // hasHorizontalMargin is false, the width is the full display width.
                window.setLayout((resources.getDisplayMetrics()).widthPixels - (int) (this.hasHorizontalMargin() ? this.getHorizontalMargin() : 0) * 2, n);
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after ButterKnife binding in onCreateView, so subclasses can use bound views in
        // initViews.
        this.initViews();
    }

    public int getDialogHeight() {
        return ((Number) this.dialogHeight.getValue()).intValue();
    }

    public float getHorizontalMargin() {
        return ((Number) this.horizontalMargin.getValue()).floatValue();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    // Lazily computes the 16dp horizontal margin in pixels.
    final class HorizontalMarginProvider extends Lambda implements Function0 {
        public HorizontalMarginProvider() {
            super(0);
        }

        public final float getMarginPx() {
            // Fragment resources need an attached context, so this must not be evaluated before
            // attach.
            Resources resources = BaseDialogFragment.this.getResources();
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, resources.getDisplayMetrics());
        }

        @Override
        public Object invoke() {
            return getMarginPx();
        }
    }

    // Lazily reads the default dialog height from resources.
    final class DialogHeightProvider extends Lambda implements Function0 {
        public DialogHeightProvider() {
            super(0);
        }

        public final int getHeightPx() {
            return BaseDialogFragment.this.getResources().getDimensionPixelSize(R.dimen.dialog_height);
        }

        @Override
        public Object invoke() {
            return getHeightPx();
        }
    }
}
