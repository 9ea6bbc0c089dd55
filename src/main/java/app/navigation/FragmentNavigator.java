package app.navigation;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseMvpBottomSheetDialogFragment;
import app.ui.base.BaseMvpFragment;
import app.ui.base.MvpFragment;

/**
 * Drives one activity's fragment screens. All adds and replaces go into the container whose id
 * comes from getLayoutId().
 */
public class FragmentNavigator {

    public final FragmentManager fragmentManager;
    public final BaseMvpActivity<?, ?> activity;
    public final int containerId;
    public final FragmentNavigator.BackStackListener callback;

    /**
     * Manager, container id and listener are read once here. Registering in the constructor means
     * each new navigator adds one more back stack listener.
     */
    public FragmentNavigator(BaseMvpActivity<?, ?> activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = activity.getLayoutId();
        this.callback = activity.getNavigationListener();
        registerBackStackListener();
    }

    /**
     * Runs on every reported back stack change, with no check that the stack is really empty. A
     * null listener is ignored.
     */
    private void notifyBackStackChanged() {
        if (callback != null) {
            callback.onBackStackEmpty();
        }
    }

    /**
     * Finds the top fragment by the name of the last back stack entry. This works because add and
     * replace use the fragment tag as both tag and entry name. Returns null when the stack is
     * empty.
     */
    public final Fragment getTopFragment() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            String name = fragmentManager.getBackStackEntryAt(index).getName();
            return fragmentManager.findFragmentByTag(name);
        }
        return null;
    }

    public final void registerBackStackListener() {
        fragmentManager.addOnBackStackChangedListener(this::notifyBackStackChanged);
    }

    /**
     * Dispatches Back Press to Top Fragment.
     *
     * @return true if event is consumed, false otherwise
     */
    public boolean tryPopFragment() {
        // An empty stack, or a top fragment that is not a BackPressHandler, leaves the press
        // unconsumed.
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof BackPressHandler) {
            return ((BackPressHandler) topFragment).handleBackPress();
        }
        return false;
    }


    /**
     * Checks whether backstack is very short.
     *
     * @return true if the back stack has at most two entries, false otherwise
     */
    public boolean isNearRoot() {
        return fragmentManager.getBackStackEntryCount() <= 2;
    }

    /**
     * Pops the top fragment, or closes the activity if at most one entry is on the back stack.
     */
    public void popOrFinish() {
        // Popping the last entry would leave the container empty, so with one entry or none the
        // activity is closed instead.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            activity.finish();
        } else {
            try {
                fragmentManager.popBackStack();
            } catch (Exception e) {
                // A failing pop is caught and passed on here instead of crashing the back press.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Pops all back stack entries except the root one.
     */
    public void popToRoot() {
        clearBackStackExceptRoot();
    }


    /**
     * Replaces Current Fragment in the Container.
     *
     * @param fragment new fragment to be shown
     */
    public void replaceFragment(MvpFragment fragment) {
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment, fragment.getScreenName())
                    .addToBackStack(fragment.getScreenName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Clears the Back Stack, then replaces Current Fragment in the Container.
     *
     * @param fragment new fragment to be shown
     */
    public void resetAndReplace(MvpFragment fragment) {
        // Clearing first makes the new fragment the only entry on the stack.
        clearBackStack();
        replaceFragment(fragment);
    }

    /**
     * Shows Bottom Sheet Fragment.
     *
     * @param bottomSheet dialog to be shown
     */
    public void showDialog(BaseMvpBottomSheetDialogFragment bottomSheet) {
        if (fragmentManager != null) {
            bottomSheet.show(fragmentManager, bottomSheet.getScreenName());
        }
    }

    /**
     * Shows Dialog Fragment.
     *
     * @param dialogFragment dialog to be shown
     */
    public void showSheet(BaseMvpFragment dialogFragment) {
        if (fragmentManager != null) {
            dialogFragment.show(fragmentManager, dialogFragment.getScreenName());
        }
    }

    /**
     * Adds new Fragment to top of the Backstack.
     *
     * @param fragment new fragment to be shown
     */
    public void addFragment(MvpFragment fragment) {
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .add(containerId, fragment, fragment.getScreenName())
                    .addToBackStack(fragment.getScreenName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Pops all back stack entries except the root one, then displays the fragment.
     *
     * @param fragment new fragment to be shown
     */
    public void replaceKeepRoot(MvpFragment fragment) {
        // The root stays below the new entry, so backing out of it returns to the root.
        clearBackStackExceptRoot();
        replaceFragment(fragment);
    }

    /**
     * Pops all back stack entries except the root one, then displays the sheet fragment in the
     * container as a page (a dialog fragment added to a container does not show as a dialog).
     *
     * @param fragment new fragment to be shown
     */
    public void replaceKeepRoot(BaseMvpFragment fragment) {
        clearBackStackExceptRoot();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment, fragment.getScreenName())
                    .addToBackStack(fragment.getScreenName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Replaces fragment and adds shared elements
     *
     * @param target        target fragment
     * @param sharedElement pairs of shared views
     */
    public void addWithSharedElements(MvpFragment target, View... sharedElement) {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .setReorderingAllowed(true);
            for (View view : sharedElement) {
                // Null views and views without a transition name are skipped, since there would be
                // no name to pair them with in the target.
                if (view != null && !TextUtils.isEmpty(view.getTransitionName())) {
                    transaction.addSharedElement(view, view.getTransitionName());
                }
            }
            transaction
                    .replace(containerId, target, target.getScreenName())
                    .addToBackStack(target.getScreenName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Removes backstack entries
     */
    public final void clearBackStack() {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            int id = fragmentManager.getBackStackEntryAt(i).getId();
            fragmentManager.popBackStack(id, 1); // POP_BACK_STACK_INCLUSIVE
        }
    }

    /**
     * Removes backstack entries except root fragment
     */
    public final void clearBackStackExceptRoot() {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Starting at 1 leaves the first entry, the root, in place.
        for (int i = 1; i < backStackEntryCount; i++) {
            int id = fragmentManager.getBackStackEntryAt(i).getId();
            fragmentManager.popBackStack(id, 1); // POP_BACK_STACK_INCLUSIVE
        }
    }

    /**
     * True when nothing is stacked above the root entry, the same bound popOrFinish uses.
     */
    public boolean isBackStackEmpty() {
        return fragmentManager.getBackStackEntryCount() <= 1;
    }

    public void popBackStack() {
        fragmentManager.popBackStack();
    }

    /**
     * Notified whenever the fragment back stack changes.
     */
    public interface BackStackListener {

        /**
         * Called on every back stack change, not only when the stack empties.
         */
        void onBackStackEmpty();
    }
}
