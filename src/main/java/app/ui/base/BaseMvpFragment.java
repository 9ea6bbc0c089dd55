/*
 * Base fragment, shown as a bottom sheet, that ties a presenter to its view from attach to detach.
 * onAttach injects the fields and then gives the presenter the view from createView. onCreateView
 * inflates getLayoutId and binds it with ButterKnife, and onViewCreated runs initViews. Between
 * onResume and onPause the fragment is registered on eventBus, where it reposts activity and
 * permission results. When the view is destroyed the presenter is cleared and pending Rx work is
 * disposed; on detach the presenter loses its view.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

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
import app.pepper.events.AppEvents;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;
import app.util.UiUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Base fragment that implements the MVP pattern and reduces boilerplate semantics.
 */
public abstract class BaseMvpFragment<V extends MvpView, T extends BasePresenter<V>>
    extends BottomSheetDialogFragment implements HasAndroidInjector {

    public T presenter;

    public com.squareup.otto.Bus eventBus;

    public DispatchingAndroidInjector<Object> childFragmentInjector;

    public ThemeStyler uiDecorator;

    public Navigator navigationCallback;

    public AppResources resourceManager;

    public PreferenceStore storageHelper;

    public HashMap _$_findViewCache;

    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public abstract V createView();
    public abstract String getScreenName();
    public abstract int getLayoutId();
    public abstract void initViews();

    public final Navigator getNavigationCallback() {
        return navigationCallback;
    }

    public final T getPresenter() {
        return presenter;
    }

    public final AppResources getResourceManager() {
        return resourceManager;
    }

    public final ThemeStyler getUiDecorator() {
        return uiDecorator;
    }

    public void showMessage(String message) {
        // Skipped when the fragment is not added, because getChildFragmentManager throws on a
        // fragment that has no host.
        if (isAdded())
            // mask 4: the third parameter takes its default value
            UiUtils.instance.showRestErrorDialog(message, getChildFragmentManager(), null);
    }

    /**
     * Returning false keeps onShow from changing the sheet's state while still applying the card
     * background.
     */
    public boolean isFullHeight() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Waits for the show callback because the sheet view is looked up inside the shown dialog;
        // a null lookup leaves everything untouched.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface d) {
                View bottomSheet = ((BottomSheetDialog) d).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    if (BaseMvpFragment.this.isFullHeight()) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(3);
                    }
                    BaseMvpFragment.this.getUiDecorator().applyCardBackground(bottomSheet);
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens here, before onViewCreated, so initViews can use the bound views.
        ButterKnife.bind(BaseMvpFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onDestroyView() {
        // presenter.clear runs on each view teardown, but the view handed over in onAttach stays
        // set until onDetach, because onAttach is the only place it is set.
        presenter.clear();
        compositeDisposable.clear();
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach and setView after it, so presenter is already
        // assigned when the result of createView is handed to it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        presenter.setView(createView());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.setView(null);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reposted so that bus subscribers registered at that moment can react to results
        // delivered to this fragment.
        eventBus.post(new AppEvents.ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        eventBus.post(new AppEvents.PermissionEvent(requestCode, permissions, grantResults));
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Paired with the unregister in onPause, so bus events reach this fragment only while it
        // is resumed.
        eventBus.register(this);
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null)
            AnalyticsManager.getInstance().logScreenView(activity, getScreenName(), getClass());
    }

    /**
     * Subscriptions added here are disposed in onDestroyView, which ties their lifetime to the
     * fragment's view.
     */
    public final void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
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
