/*
 * Presenter for the action history. It keeps the latest fetched Action list in a BehaviorSubject
 * that starts out empty. loadHistory fetches the list through the repository while a progress
 * dialog is shown, then pushes the result into the subject. actionsSummaries derives the displayed
 * items by reversing each list and formatting it. Clicks are matched by id against the current
 * list. Receipt-type actions open a resend dialog only when the matching tenant flag is on; other
 * types open details. View callbacks all go through withView.
 */
package app.ui.actions;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.events.Action;
import com.dorvono.peppersdk.model.users.User;

import app.cache.ActionFormatter;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.pepper.events.menu.ActionSummary;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionsPresenterImpl extends ActionsPresenter {
    /**
     * Seeded with an empty list, so subscribers and findAction see an empty list rather than null
     * before the first load.
     */
    private final BehaviorSubject<List<Action>> actionsSubject;
    /**
     * Each subscriber gets the subject's current list and every later one, reversed and formatted.
     */
    private final Observable<List<ActionSummary>> actionsSummaries;
    private final TenantSettingsRepository configDataManager;
    private final ProgressDialogHelper loadingManager;
    private final AppResources resourceManager;
    private final PepperRepository sdkHelper;
    private final PreferenceStore storageHelper;

    @Override
    public void onViewReady() {
        loadHistory();
    }

    @Override
    public Observable<List<ActionSummary>> getActions() {
        return this.actionsSummaries;
    }

    @Override
    public void onActionClicked(ActionSummary actionSummary) {
        // If the id is not in the current list, for example after a refresh replaced it, the click
        // does nothing.
        final Action findAction = findAction(actionSummary.getActionId());
        if (findAction != null) {
            Action.ActionType type = findAction.getType();
            // Receipt actions offer a resend dialog only when enabled; any other action opens its details.
            if (type == Action.ActionType.TYPE_ORDER_COMPLETED) {
                // If the flag is off, tapping a completed order does nothing at all: the return
                // below also skips the details screen.
                if (this.configDataManager.isReceiptOrderCompletedEnabled()) {
                    withView(new Function1<ActionsView, Unit>() {
                        @Override
                        public Unit invoke(ActionsView actionsView) {
                            actionsView.showResendDialog(findAction, getUserEmail());
                            return Unit.INSTANCE;
                        }
                    });
                }
                return;
            } else if (type == Action.ActionType.TYPE_ORDER_USER_BILLED) {
                if (this.configDataManager.isOrderUserBilledEmailEnabled()) {
                    withView(new Function1<ActionsView, Unit>() {
                        @Override
                        public Unit invoke(ActionsView actionsView) {
                            actionsView.showResendDialog(findAction, getUserEmail());
                            return Unit.INSTANCE;
                        }
                    });
                }
                return;
            } else {
                withView(new Function1<ActionsView, Unit>() {
                    @Override
                    public Unit invoke(ActionsView actionsView) {
                        actionsView.showActionDetails(findAction);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    @Override
    public void resendReceipt(final Action action, String email) {
        // A cancelable progress dialog with the resending text is shown while the request runs.
        // Success shows the confirmation dialog; failure prints the error and shows its message.
        Disposable subscribe = this.sdkHelper.resendReceipt(action.getId(), email, ProgressDialogHelper.createCancelableDialog$default(this.loadingManager, R.string.progress_resending_receipt, false, 2, null)).subscribe(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                ActionsPresenterImpl.this.withView(new Function1<ActionsView, Unit>() {
                    @Override
                    public Unit invoke(ActionsView actionsView) {
                        actionsView.showResendSuccess();
                        return Unit.INSTANCE;
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(final Throwable throwable) {
                throwable.printStackTrace();
                ActionsPresenterImpl.this.withView(new Function1<ActionsView, Unit>() {
                    @Override
                    public Unit invoke(ActionsView actionsView) {
                        String message = throwable.getMessage();
                        // If the throwable has no message, the generic error_abstract string is
                        // shown instead.
                        if (message == null) {
                            message = ActionsPresenterImpl.this.resourceManager.getString(R.string.error_abstract);
                        }
                        actionsView.showError(message);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        addDisposable(subscribe);
    }

    @Override
    public void refresh() {
        loadHistory();
    }

    private final void loadHistory() {
        // On success the list goes into the subject, which re-emits to actionsSummaries. On
        // failure the subject keeps its previous list and the error appears through showMessage,
        // not showError.
        Disposable subscribe = this.sdkHelper.getUserActions(ProgressDialogHelper.prepareDialog$default(this.loadingManager, R.string.progress_loading_history, R.string.progress_abstract_title, false, null, 8, null)).subscribe(new Consumer<List<Action>>() {
            @Override
            public final void accept(List<Action> list) {
                ActionsPresenterImpl.this.actionsSubject.onNext(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(final Throwable throwable) {
                ActionsPresenterImpl.this.withView(new Function1<ActionsView, Unit>() {
                    @Override
                    public Unit invoke(ActionsView actionsView) {
                        String message = throwable.getMessage();
                        if (message == null) {
                            message = ActionsPresenterImpl.this.resourceManager.getString(R.string.error_abstract);
                        }
                        actionsView.showMessage(message);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        addDisposable(subscribe);
    }

    private final Action findAction(String actionId) {
        // getValue() is the most recent list pushed by loadHistory, or the initial empty list.
        Iterable<Action> iterable = (List) this.actionsSubject.getValue();
        if (iterable != null) {
            for (Action action : iterable) {
                // A null-safe equality check, so an action with a null id only matches a null
                // actionId.
                if (Intrinsics.areEqual(action.getId(), actionId)) {
                    return action;
                }
            }
        }
        return null;
    }

    private final String getUserEmail() {
        User user = this.storageHelper.getUser();
        // Returns null when no user is stored; the resend dialog then opens with no pre-filled
        // address.
        return user != null ? user.getEmail() : null;
    }

    public ActionsPresenterImpl(PepperRepository pepperRepository, ProgressDialogHelper progressDialogHelper, PreferenceStore preferenceStore, TenantSettingsRepository tenantSettingsRepository, AppResources appResources, final ActionFormatter actionFormatter) {
        this.sdkHelper = pepperRepository;
        this.loadingManager = progressDialogHelper;
        this.storageHelper = preferenceStore;
        this.configDataManager = tenantSettingsRepository;
        this.resourceManager = appResources;
        BehaviorSubject<List<Action>> subject = BehaviorSubject.createDefault(CollectionsKt.<Action>emptyList());
        this.actionsSubject = subject;
        Observable<List<ActionSummary>> summaries = this.actionsSubject.map(new Function<List<Action>, List<Action>>() {
            @Override
            public final List<Action> apply(List<Action> list) {
                // Reverses the list before formatting: a fetched list [a, b, c] is formatted as
                // [c, b, a].
                return kotlin.collections.CollectionsKt.reversed(list);
            }
        }).map(new Function<List<Action>, List<ActionSummary>>() {
            @Override
            public final List<ActionSummary> apply(List<Action> list) {
                return actionFormatter.toItems(list);
            }
        }).subscribeOn(Schedulers.computation());
        this.actionsSummaries = summaries;
    }
}
