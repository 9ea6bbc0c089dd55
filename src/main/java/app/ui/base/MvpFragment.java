/*
 * Base for presenter-driven fragments that update the host activity's title, log screen views, and
 * avoid showing error dialogs after state is saved. The presenter receives the view in onAttach
 * and loses it in onDetach. The Otto bus is registered only between onResume and onPause. Dialogs
 * that cannot be committed are held in dialogQueue and retried on the next resume. A child
 * fragment listener announces the screen again when the last child is detached.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.pepper.events.AppEvents.ActivityResultEvent;
import app.pepper.events.AppEvents.PermissionEvent;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import com.squareup.otto.Bus;

import dagger.android.support.DaggerFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import kotlin.collections.CollectionsKt;

public abstract class MvpFragment<V extends MvpView, T extends BasePresenter<V>> extends DaggerFragment {

    public final CompositeDisposable disposables;

    public final void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    /**
     * Pending dialogs. showQueuedDialogs retries them oldest first, because iteration walks the
     * underlying vector from index 0.
     */
    public final Stack<CustomDialog> dialogQueue;

    public T presenter;

    public HashMap viewCache;

    public final T getPresenter() {
        return this.presenter;
    }

    public Bus eventBus;

    public final Bus getEventBus() {
        return this.eventBus;
    }

    public AppResources resourceManager;

    public final AppResources getResourceManager() {
        return this.resourceManager;
    }

    public PreferenceStore storageHelper;

    public final PreferenceStore getStorageHelper() {
        return this.storageHelper;
    }

    public ThemeStyler uiDecorator;

    public final ThemeStyler getUiDecorator() {
        return this.uiDecorator;
    }

    public Navigator navigationCallback;

    public final Navigator getNavigationCallback() {
        return this.navigationCallback;
    }

    /**
     * Registered on the child fragment manager in onCreate and removed in onDestroy.
     */
    public final FragmentManager.FragmentLifecycleCallbacks backStackListener;
    public abstract V getMvpView();

    public abstract String getScreenName();

    public abstract String getScreenTitle();

    public abstract int getLayoutId();

    public void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
    }

    public abstract void initViews();

    /**
     * Does nothing when the fragment has no host activity.
     */
    public final void dismissActivityProgress() {
        BaseMvpActivity baseMvpActivity = this.getBaseActivity();
        if (baseMvpActivity != null) {
            baseMvpActivity.hideActionBar();
        }
    }

    public final void notifyActivityScreen() {
        BaseMvpActivity baseMvpActivity = this.getBaseActivity();
        if (baseMvpActivity != null) {
            baseMvpActivity.onTitleChanged(getScreenTitle());
        }
    }

    public final void navigateToScreen() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AnalyticsManager.getInstance().logScreenView(activity, this.getScreenName(), this.getClass());
        }
    }

    /**
     * Returns null when not attached; when attached, the host must be a BaseMvpActivity or the
     * cast throws ClassCastException.
     */
    public final BaseMvpActivity<?, ?> getBaseActivity() {
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            return (BaseMvpActivity<?, ?>)fragmentActivity;
        }
        return null;
    }

    // Applies the Kotlin default arguments selected by the mask.
    public static void displayMessage$default(MvpFragment fragment, String dialogType, View.OnClickListener onClickListener, boolean cancelable, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorDialog");
        }
        // Example: showRestError passes mask 6 (bits 2 and 4), so the listener becomes null and
        // cancelable becomes true whatever values were passed. A non-null handler always throws.
        fragment.showErrorDialog(dialogType, (mask & 2) != 0 ? null : onClickListener, (mask & 4) != 0 ? true : cancelable);
    }

    public final void showRestError(String name) {
        displayMessage$default(this, name, null, false, 6, null);
    }

    public final void showErrorDialog(String dialogType, View.OnClickListener onClickListener, boolean cancelable) {
        // dialogType is passed to newInstanceWithTitle along with the REST-error type; the
        // listener may be null, as it is when reached through showRestError.
        CustomDialog customDialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, dialogType);
        customDialog.setButtonOneListener(onClickListener);
        customDialog.setCancelable(cancelable);
        this.showDialogOrQueue(customDialog);
    }

    public final void showDialogOrQueue(CustomDialog dialog) {
        if (this.isAdded()) {
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            // Shows the dialog only while the fragment is added and the child manager has not
            // saved its state; otherwise the dialog is pushed onto the queue for a later resume.
            if (!childFragmentManager.isStateSaved()) {
                FragmentManager childFragmentManager2 = this.getChildFragmentManager();
                UiUtils.showDialogSafely(dialog, childFragmentManager2);
                return;
            }
        }
        this.dialogQueue.add(dialog);
    }

    public final void showQueuedDialogs() {
        // Iterates a copy because showDialogOrQueue may push back onto dialogQueue, and iterating
        // the live stack while it grows would throw ConcurrentModificationException. Example: with
        // two queued dialogs, both are shown and the queue ends empty; if the state is still
        // saved, both are pushed back in the same order.
        Iterable iterable = CollectionsKt.toList(this.dialogQueue);
        this.dialogQueue.clear();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            CustomDialog customDialog = (CustomDialog)iterator.next();
            this.showDialogOrQueue(customDialog);
        }
    }

    public void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        Bus eventBus = this.eventBus;
        eventBus.post(new ActivityResultEvent(n, n2, intent));
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        BasePresenter basePresenter = this.presenter;
        // super.onAttach performs the injection, so the presenter is set only after that call.
        basePresenter.setView(this.getMvpView());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false reports only fragments of this child manager, not their own nested
        // children.
        this.getChildFragmentManager().registerFragmentLifecycleCallbacks(this.backStackListener, false);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(this.getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        this.getChildFragmentManager().unregisterFragmentLifecycleCallbacks(this.backStackListener);
    }

    public void onDestroyView() {
        BasePresenter basePresenter = this.presenter;
        basePresenter.clear();
        this.disposables.clear();
        // Queued dialogs are dropped along with the view, so a dialog queued while stopped is lost
        // if the view is destroyed before the next resume.
        this.dialogQueue.clear();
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
        // Must stay paired with the register in onResume, because Otto throws when unregistering
        // an unregistered object.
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
        eventBus.register(this);
        super.onResume();
        // On resume, logs the screen, pushes the title to the host, then retries dialogs that were
        // queued while state was saved.
        this.navigateToScreen();
        this.notifyActivityScreen();
        this.showQueuedDialogs();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has inflated and bound the layout, and sets the host title
        // before the first resume as well.
        this.initViews();
        this.notifyActivityScreen();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final void handleEmptyBackStack(MvpFragment fragment) {
        fragment.navigateToScreen();
    }

    public MvpFragment() {
        this.disposables = new CompositeDisposable();
        this.dialogQueue = new Stack();
        // Once no child fragments remain, this fragment is on screen again.
        this.backStackListener = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
                // Runs for each detached child. The list is checked after the detach, and only an
                // empty list triggers both the screen log and the title update.
                if (fragmentManager.getFragments().isEmpty()) {
                    MvpFragment.handleEmptyBackStack(MvpFragment.this);
                    MvpFragment.this.notifyActivityScreen();
                }
            }
        };
    }
}
