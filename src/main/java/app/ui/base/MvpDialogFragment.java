/*
 * Base for presenter-driven dialog fragments, using the same rounded, themed window as the plain
 * dialog base plus lifecycle wiring. onAttach hands getMvpView to the presenter, and onDetach sets
 * the presenter's view back to null. onDestroyView clears the presenter and the subscriptions. The
 * fragment is registered on the Otto bus from onResume to onPause, and activity and permission
 * results are reposted on the bus as events. The window width and height are set on every resume
 * from lazily cached margin and height values.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;

import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.pepper.events.AppEvents.ActivityResultEvent;
import app.pepper.events.AppEvents.PermissionEvent;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;
import app.util.UiUtils;

import com.squareup.otto.Bus;

import dagger.android.support.DaggerDialogFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class MvpDialogFragment<V extends MvpView, T extends BasePresenter<V>> extends DaggerDialogFragment {
    /**
     * Holds subscriptions added through addDisposable. They are cleared rather than disposed in
     * onDestroyView, so the same container accepts new subscriptions when the view is rebuilt.
     */
    public final CompositeDisposable disposables;
    public T presenter;
    public Bus eventBus;
    public AppResources resourceManager;
    public PreferenceStore storageHelper;
    /**
     * Used in onCreateView without a null check, so injection must run first.
     */
    public ThemeStyler uiDecorator;
    public Navigator navigationCallback;
    public HashMap viewCache;

    public final T getPresenter() {
        return this.presenter;
    }

    public final AppResources getResourceManager() {
        return this.resourceManager;
    }

    public final ThemeStyler getUiDecorator() {
        return this.uiDecorator;
    }

    /**
     * Does nothing when the fragment is not added; the dialog is not kept for later.
     */
    public final void showDialog(String dialogType) {
        if (this.isAdded()) {
            UiUtils uiUtils = UiUtils.instance;
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            uiUtils.showRestErrorDialog(dialogType, childFragmentManager, null);
        }
    }

    public final void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    public void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        Bus eventBus = this.eventBus;
        // Reposts the result with its codes and intent unchanged, so bus subscribers can react to
        // it.
        eventBus.post(new ActivityResultEvent(n, n2, intent));
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach performs the dependency injection, so the presenter exists only after
        // that call; reversing the two steps would dereference an unset presenter.
        BasePresenter basePresenter = this.presenter;
        basePresenter.setView(this.getMvpView());
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(1);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Unlike the plain dialog base, outside touches dismiss the dialog whatever
            // isCancelable returns.
            dialog.setCanceledOnTouchOutside(true);
        }
        Object companion = RoundedFrameLayout.Companion;
        RoundedFrameLayout container2 = new RoundedFrameLayout(this.requireContext());
        ThemeStyler themeStyler = this.uiDecorator;
        themeStyler.applyCornerRadius(container2);
        View view = layoutInflater.inflate(this.getLayoutResId(), container, false);
        themeStyler = this.uiDecorator;
        themeStyler.applyInverseBackground(view);
        ButterKnife.bind(this, view);
        container2.addView(view);
        return (View) container2;
    }

    public void onDestroyView() {
        // The presenter and subscriptions are released before super tears down the view hierarchy.
        BasePresenter basePresenter = this.presenter;
        basePresenter.clear();
        this.disposables.clear();
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    public void onDetach() {
        super.onDetach();
        BasePresenter basePresenter = this.presenter;
        basePresenter.setView(null);
    }

    public void onPause() {
        Bus eventBus = this.eventBus;
        // Otto throws when unregistering an object that is not registered, so this must stay
        // paired with the register in onResume.
        eventBus.unregister(this);
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Bus eventBus = this.eventBus;
        eventBus.post(new PermissionEvent(requestCode, permissions, grantResults));
    }

    public void onResume() {
        Bus eventBus = this.eventBus;
        // Registration happens on every resume, so this fragment's subscriber methods receive
        // events only while it is resumed.
        eventBus.register(this);
        super.onResume();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AnalyticsManager.getInstance().logScreenView(activity, this.getScreenName(), this.getClass());
        }
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // isWrapHeight returns true by default here, so dialog_height is read only when a
                // subclass returns false.
                int n = this.isWrapHeight() ? -2 : this.getDialogHeight();
                Resources resources = this.getResources();
                int widthPixels = resources.getDisplayMetrics().widthPixels;
                // The margin is truncated to whole pixels before doubling. Example: a 42.0px
                // margin on a 1080px screen gives 1080 - 84 = 996.
                int margin = (int) this.getHorizontalMargin();
                window.setLayout(widthPixels - (this.hasHorizontalMargin() ? margin * 2 : 0), n);
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Calls initViews after ButterKnife binding in onCreateView, so bound views are ready.
        this.initViews();
    }

    public boolean hasHorizontalMargin() {
        return true;
    }

    public int getDialogHeight() {
        return ((Number) this.dialogHeight.getValue()).intValue();
    }

    public float getHorizontalMargin() {
        // Reads the lazy value held in cornerRadius, which MvpMarginProvider fills with 16dp in
        // pixels.
        return ((Number) this.cornerRadius.getValue()).floatValue();
    }

    public boolean isWrapHeight() {
        return true;
    }

    public abstract String getScreenName();

    public abstract V getMvpView();

    public abstract int getLayoutResId();
    public abstract void initViews();

    public final Lazy dialogHeight;
    public final Lazy cornerRadius;

    public MvpDialogFragment() {
        this.disposables = new CompositeDisposable();
        // Both values are resolved on first read, when getResources works; reading them before
        // attach would fail.
        this.dialogHeight = LazyKt.lazy(new MvpDialogHeightProvider());
        this.cornerRadius = LazyKt.lazy(new MvpMarginProvider());;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Lazily computes the 16dp horizontal margin in pixels.
    final class MvpMarginProvider extends Lambda implements Function0 {

        public MvpMarginProvider() {
            super(0);
        }

        public final float getMarginPx() {
            // Fragment resources need an attached context, so this runs only once the fragment is
            // attached.
            Resources resources = MvpDialogFragment.this.getResources();
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, resources.getDisplayMetrics());
        }

        @Override
        public Object invoke() {
            return getMarginPx();
        }
    }

    // Lazily reads the default dialog height from resources.
    final class MvpDialogHeightProvider extends Lambda implements Function0 {

        public MvpDialogHeightProvider() {
            super(0);
        }

        public final int getHeightPx() {
            return MvpDialogFragment.this.getResources().getDimensionPixelSize(R.dimen.dialog_height);
        }

        @Override
        public Object invoke() {
            return getHeightPx();
        }
    }
}
