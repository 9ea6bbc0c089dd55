/*
 * Shows the signed-in user's action history in a RecyclerView and passes user input to
 * ActionsPresenter. initViews asks the presenter to load, then subscribes to its summary stream;
 * each list it receives replaces the adapter items and posts a ReloadEvent. Tapping an item goes
 * to the presenter, which calls back to open details or a resend-receipt dialog. The fragment
 * registers itself with the navigation callback while resumed and drops its cached views when its
 * view is destroyed.
 */
package app.ui.actions;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.events.Action;

import app.checkout.dialogs.EnterFieldDialogFragment;
import app.judo.util.AppExtensionsKt;
import app.pepper.events.AppEvents;
import app.pepper.events.menu.ActionSummary;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public final class ActionsFragment extends MvpFragment<ActionsView, ActionsPresenter> implements ActionsView {
    /**
     * Holds the static factory; newInstance only calls the no-argument constructor, so the
     * fragment needs no arguments bundle.
     */
    public static final Companion Companion = new Companion();
    /**
     * The layout must contain ResourceIds.actionsListRv, because initViews casts that lookup to
     * RecyclerView and uses it without a null check.
     */
    private final int layoutId = R.layout.fragment_history;
    /**
     * Maps view ids to views found under getView(). It is created on the first lookup and emptied
     * in onDestroyView, so a new view hierarchy is never served views from the old one.
     */
    private HashMap viewCache;
    /**
     * Lazy because getString needs an attached context; the value is resolved on the first
     * getScreenTitle call, not in the constructor.
     */
    private final Lazy<String> title;
    private final ActionsView presenterView;
    private final String tag;
    /**
     * Built on the first getAdapter call, which happens in initViews. Its click callback forwards
     * the tapped summary to presenter.onActionClicked.
     */
    private final Lazy<ActionListAdapter> adapter;

    public static final class Companion {
        private Companion() {
        }

        public final ActionsFragment newInstance() {
            return new ActionsFragment();
        }
    }

    @Override
    public String getScreenName() {
        return this.tag;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void showResendSuccess() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_RESEND_RECEIPT_SUCCESS);
        FragmentManager childFragmentManager = getChildFragmentManager();
        UiUtils.showDialogSafely(dialog, childFragmentManager);
    }

    @Override
    public void initViews() {
        // Loading starts before the subscription below. The presenter keeps its list in a
        // BehaviorSubject, so a list that arrives first is still replayed when the fragment
        // subscribes.
        getPresenter().onViewReady();
        // Returns null if the fragment has no view yet, so initViews must run after the view is
        // created.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ResourceIds.actionsListRv);
        recyclerView.setAdapter(getAdapter());
        // The subscription is tracked with addDisposable. Stream errors are only printed, so the
        // list keeps whatever items it last had.
        addDisposable(AppExtensionsKt.subscribeOnUINextWithError(getPresenter().getActions(), new Function1<List<ActionSummary>, Unit>() {
            @Override
            public Unit invoke(List<ActionSummary> list) {
                showActions(list);
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                throwable.printStackTrace();
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void showResendDialog(final Action action, String userEmail) {
        int icon = R.string.sli_receipt;
        String title = getString(R.string.dialog_resend_receipt_title);
        String body = getString(R.string.dialog_resend_receipt_body);
        String hint = getString(R.string.dialog_resend_receipt_hint);
        String okText = getString(R.string.dialog_resend_receipt_ok);
        String cancelText = getString(R.string.dialog_resend_receipt_cancel);
        // onDismiss does nothing. onSubmit sends the typed address, together with the action
        // captured from this call, to the presenter.
        EnterFieldDialogFragment.ResultListener listener = new EnterFieldDialogFragment.ResultListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onSubmit(String input) {
                ActionsFragment.this.getPresenter().resendReceipt(action, input);
            }
        };
        // userEmail pre-fills the field and is null when no user is stored. ValidEmailChecker
        // checks the input, and the last string is the message for an invalid address.
        EnterFieldDialogFragment.factory.newInstance(icon, title, body, hint, userEmail, okText, cancelText, listener, ValidEmailChecker.INSTANCE, getString(R.string.dialog_resend_receipt_invalid_email)).show(getChildFragmentManager(), "ResendReceiptConfirmationDialog");
    }

    @Override
    public void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Pull-to-refresh just asks the presenter to reload history from the repository.
        getPresenter().refresh();
    }

    @Override
    public ActionsView getMvpView() {
        return this.presenterView;
    }

    private final void showActions(List<ActionSummary> list) {
        // Posted on every emission, including the empty list the presenter starts with.
        getEventBus().post(new AppEvents.ReloadEvent());
        getAdapter().setItems(list);
    }

    private final ActionListAdapter getAdapter() {
        return this.adapter.getValue();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so the navigation callback only points at this fragment while it is
        // resumed.
        getNavigationCallback().clearFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNavigationCallback().showFragment(this);
    }

    @Override
    public void showActionDetails(Action action) {
        getNavigationCallback().openActionDetails(action);
    }

    @Override
    public void showError(String message) {
        // showError and showMessage display the text in the same way.
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    @Override
    public void showMessage(String message) {
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    public ActionsFragment() {
        this.title = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                return getString(R.string.my_activity_screen_title);
            }
        });
        // getMvpView returns the fragment itself.
        this.presenterView = this;
        // Used as the screen name.
        this.tag = "fragHistory";
        this.adapter = LazyKt.lazy(new Function0<ActionListAdapter>() {
            @Override
            public ActionListAdapter invoke() {
                return new ActionListAdapter(new Function1<ActionSummary, Unit>() {
                    @Override
                    public Unit invoke(ActionSummary actionSummary) {
                        getPresenter().onActionClicked(actionSummary);
                        return Unit.INSTANCE;
                    }
                }, getUiDecorator());
            }
        });
    }

    @Override
    public String getScreenTitle() {
        return this.title.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view if there is one, otherwise searches the current root view and caches
     * the result. When the fragment has no view it returns null and caches nothing.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so that later lookups search the next view hierarchy
        // instead of returning detached views.
        _$_clearFindViewByIdCache();
    }
}
