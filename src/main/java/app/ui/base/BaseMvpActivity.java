/*
 * Gives subclasses shared presenter wiring, screen-view logging, event-bus forwarding and deferred
 * dialogs. onCreate logs the root screen, hands the presenter the view from createView, runs
 * initViews, styles the window and registers fragmentCallbacks. Those callbacks log the top
 * fragment, or the root screen, once a dialog goes away. Activity results and permission results
 * are reposted on eventBus, where this activity and logoutManager stay registered only between
 * onStart and onStop. Dialogs requested before the activity is resumed wait in pendingDialogs
 * until onResume replays them.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.elnono.tenants.tenantname.managers.GlobalEventHandler;

import dagger.android.support.DaggerAppCompatActivity;

import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.LogoutHandler;
import app.pepper.events.AppEvents;
import app.localization.LocalizedContextWrapper;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;
import app.util.UiUtils;

import java.util.List;
import java.util.Stack;

/**
 * Base activity that implements the MVP pattern and reduces boilerplate semantics.
 */

public abstract class BaseMvpActivity<V extends MvpView, T extends BasePresenter<V>> extends DaggerAppCompatActivity
        implements FragmentNavigator.BackStackListener {

    public T presenter;

    public com.squareup.otto.Bus eventBus;

    public LogoutHandler logoutManager;

    public TemplatedUiSettings uiTheme;

    public ThemeStyler uiDecorator;

    public PreferenceStore storageHelper;

    public Navigator navigationCallback;

    public FragmentNavigator fragmentNavigationManager;

    public GlobalEventHandler globalEventHandler;

    /**
     * Holds dialogs requested while the activity is below RESUMED. Stack iteration starts from the
     * bottom, so showPendingDialogs replays them in the order they were added.
     */
    public final Stack<BaseDialogFragment> pendingDialogs = new Stack<>();

    /**
     * The layout id goes to the superclass constructor, which sets it as content during
     * super.onCreate, before initViews runs.
     */
    public BaseMvpActivity(int layoutId) {
        super(layoutId);
    }

    public final FragmentNavigator getFragmentNavigationManager() {
        return fragmentNavigationManager;
    }

    public final Navigator getNavigationCallback() {
        return navigationCallback;
    }

    public final T getPresenter() {
        return presenter;
    }

    public final ThemeStyler getUiDecorator() {
        return uiDecorator;
    }

    public abstract V createView();
    public abstract void initViews();
    public abstract String getScreenName();

    public void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    public void onFragmentAttached(MvpFragment<?, ?> fragment) {

    }

    public void onTitleChanged(String newTitle) {

    }

    public final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        // Re-logs the visible screen when a dialog fragment reaches this lifecycle step
        @Override
        public void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
            if (!(fragment instanceof androidx.fragment.app.DialogFragment))
                return;

            List<Fragment> allFragments = fragmentManager.getFragments();
            // With no fragments left, the activity itself is the visible screen, so its own screen
            // name is logged.
            if (allFragments.isEmpty()) {
                openRootScreen();
            } else {
                // The last entry of getFragments is taken as the top one; if it is not an
                // MvpFragment, nothing is logged.
                Fragment topFrag = allFragments.get(allFragments.size()-1);
                if (topFrag instanceof MvpFragment) {
                    MvpFragment<?,?> mvpFrag = (MvpFragment<?,?>) topFrag;
                    AnalyticsManager.getInstance().logScreenView(BaseMvpActivity.this, mvpFrag.getScreenName(), topFrag.getClass());
                }
            }
        }
    };

    public final void openRootScreen() {
        AnalyticsManager.getInstance().logScreenView(this, getScreenName(), getClass());
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the incoming context before the superclass stores it, so everything the activity
        // resolves from its base context goes through LocalizedContextWrapper.
        super.attachBaseContext(new LocalizedContextWrapper(newBase));
    }

    public final FragmentNavigator.BackStackListener getNavigationListener() {
        return this;
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only objects registered on the bus at the moment of posting receive this event.
        eventBus.post(new AppEvents.ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openRootScreen();

        // presenter, uiDecorator and globalEventHandler must already be set here;
        // DaggerAppCompatActivity injects inside super.onCreate, which is why these lines come
        // after that call.
        presenter.setView(createView());
        initViews();
        uiDecorator.styleStatusBar(BaseMvpActivity.this);
        getWindow().setBackgroundDrawable(new ColorDrawable(uiDecorator.getPrimaryColor()));
        globalEventHandler.observeLifecycle();
        // Passing false limits the callbacks to fragments held directly by this activity's
        // fragment manager, leaving out their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
        // Queued dialogs that never reached onResume are dropped here.
        pendingDialogs.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up item is handled as Back, with the keyboard hidden first; the item still
        // goes on to super, and super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            UiUtils.hideKeyboard(BaseMvpActivity.this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        eventBus.post(new AppEvents.PermissionEvent(requestCode, permissions, grantResults));
    }

    public final void showRestError(String message) {
        // mask 4: the third parameter takes its default value
        UiUtils.instance.showRestErrorDialog(message, getSupportFragmentManager(), null);
    }

    public final void showTitledMessage(String title, String message) {
        UiUtils.instance.showErrorDialog(title, message, getSupportFragmentManager());
    }

    /**
     *  Please use this if you want to show dialog from code as it handles lifecycle better
     */
    public final void showDialog(BaseDialogFragment dialog) {
        showOrQueueDialog(dialog);
    }

    public final void showOrQueueDialog(BaseDialogFragment dialog) {
        // Showing a dialog fragment after state is saved can fail, so any request below RESUMED is
        // queued instead; for example, a call made from onStart waits until onResume.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            UiUtils.showDialogSafely(dialog, getSupportFragmentManager());
        } else {
            pendingDialogs.add(dialog);
        }
    }

    public final void showPendingDialogs() {
        // Takes a snapshot and then clears, because showOrQueueDialog may add the dialog back.
        // Iterating the live Stack while it changes would throw ConcurrentModificationException,
        // and clearing afterwards would drop the re-queued dialogs.
        Iterable<BaseDialogFragment> pushPendingDialogs = kotlin.collections.CollectionsKt.toList(pendingDialogs);
        pendingDialogs.clear();
        for (BaseDialogFragment dialog : pushPendingDialogs) {
            showOrQueueDialog(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays queued dialogs on each resume; any that still find the state below RESUMED go
        // back into the queue.
        showPendingDialogs();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop must stay paired, so bus events reach this
        // activity and logoutManager only while it is started.
        eventBus.register(this);
        eventBus.register(logoutManager);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
        eventBus.unregister(logoutManager);
    }
}
