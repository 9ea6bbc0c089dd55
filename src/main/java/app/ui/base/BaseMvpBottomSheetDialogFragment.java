/*
 * Base bottom-sheet dialog fragment without a presenter. It injects itself on attach, inflates
 * getLayoutId, runs initViews once the view exists, and styles the sheet each time its dialog is
 * shown. It listens on eventBus only between onResume and onPause and logs a screen view on every
 * resume. Rx work added to compositeDisposable is disposed when the view is destroyed, and the
 * container remains usable for a new view.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.stripe.android.R;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.module.ui.ThemeStyler;

import java.util.HashMap;

public abstract class BaseMvpBottomSheetDialogFragment extends BottomSheetDialogFragment implements HasAndroidInjector {

    public com.squareup.otto.Bus eventBus;

    /**
     * Returned by androidInjector, so child fragments of this sheet are injected through it.
     */
    public DispatchingAndroidInjector<Object> childFragmentInjector;

    public ThemeStyler uiDecorator;

    public AppResources resourceManager;

    public PreferenceStore storageHelper;

    public HashMap _$_findViewCache;

    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public abstract String getScreenName();

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * Subclasses return false to keep onShow from changing the sheet's state; the card background
     * is applied either way.
     */
    public boolean isFullHeight() {
        return true;
    }

    public final AppResources getResourceManager() {
        return resourceManager;
    }

    public final PreferenceStore getStorageHelper() {
        return storageHelper;
    }

    public final ThemeStyler getUiDecorator() {
        return uiDecorator;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet view can only be looked up inside the shown dialog, so styling waits for the
        // show callback; if the lookup returns null, nothing is changed.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface d) {
                View bottomSheet = ((BottomSheetDialog) d).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    if (BaseMvpBottomSheetDialogFragment.this.isFullHeight()) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(3);
                    }
                    BaseMvpBottomSheetDialogFragment.this.getUiDecorator().applyCardBackground(bottomSheet);
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Uses clear rather than dispose, so the same container can take new subscriptions if the
        // view is created again.
        compositeDisposable.clear();
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so every injected field is set before any later
        // callback reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers before super.onResume and unregisters before super.onPause, mirroring each
        // other so the fragment is on the bus only while resumed.
        eventBus.register(this);
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null)
            AnalyticsManager.getInstance().logScreenView(activity, getScreenName(), getClass());
    }

    @Override
    public DispatchingAndroidInjector<Object> androidInjector() {
        return childFragmentInjector;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
