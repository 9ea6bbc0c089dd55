/*
 * Feeds the account screen its menu list and user, and turns menu taps into view actions. Both
 * streams are built once in the constructor from the login state and stored user at that moment,
 * so signing in or out afterwards does not change what loadSections or observeUser emit.
 * onSectionSelected maps each header type to one singleton action run through withView. Logout
 * first logs an analytics event, then checks whether the user is active on an order to choose
 * which logout dialog the view shows.
 */
package account.sections;

import com.dorvono.peppersdk.model.users.User;

import app.cache.NavMenuBuilder;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;
import app.pepper.events.menu.ActionHeader;
import app.util.OrderBillCalculator;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountSectionsPresenter extends AccountPresenter {
    public final NavMenuBuilder accountSectionsProvider;
    public final PreferenceStore storageHelper;
    /**
     * Emits a single list: the menu items when signed in, otherwise the sign-up benefits.
     */
    public final Observable<List<ActionHeader>> sections;
    public final Observable<Optional<User>> user;

    public AccountSectionsPresenter(PreferenceStore storageHelper, NavMenuBuilder accountSectionsProvider) {
        this.storageHelper = storageHelper;
        this.accountSectionsProvider = accountSectionsProvider;
        // Single.just receives isLoggedIn already evaluated, so the choice is fixed for this
        // presenter. Only the list lookup in map runs on subscription, once per subscriber.
        Observable objectObservable = Single.just(storageHelper.isLoggedIn()).map(new Function<Boolean, List<? extends ActionHeader>>() {
            @Override
            public final List<ActionHeader> apply(Boolean it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return it.booleanValue() ? signedInSections() : signedOutSections();
            }
        }).toObservable();
        Intrinsics.checkNotNullExpressionValue(objectObservable, "Single.just(storageHelpe…          .toObservable()");
        this.sections = objectObservable;
        // getUser is also read immediately, and every subscriber gets that same Optional.
        Observable<Optional<User>> observable = Observable.just(AppExtensionsKt.wrapValue(storageHelper.getUser()));
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.just(storageHelper.user.toOptional())");
        this.user = observable;
    }

    @Override
    public Observable<List<ActionHeader>> loadSections() {
        // Returns the same stream object on every call rather than building a new one.
        return this.sections;
    }

    @Override
    public Observable<Optional<User>> observeUser() {
        // Also returns the single-value stream built in the constructor.
        return this.user;
    }

    @Override
    public void onSectionSelected(ActionHeader section) {
        // Each handled type sends one singleton action through withView. LOGOUT goes through
        // onLogoutRequested, so it logs and checks orders the same way as the direct logout entry.
        // Types outside these five cases do nothing.
        Intrinsics.checkNotNullParameter(section, "section");
        ActionHeader.ActionType actionType = section.getType();
        switch (actionType) {
            case USER_DETAILS:
                withView(AccountSectionsPresenter.UserDetailsAction.INSTANCE);
            break;
            case HISTORY:
                withView(AccountSectionsPresenter.HistoryAction.INSTANCE);
            break;
            case PREFERENCES:
                withView(AccountSectionsPresenter.PreferencesAction.INSTANCE);
            break;
            case PAYMENT_METHODS:
                withView(AccountSectionsPresenter.PaymentMethodsAction.INSTANCE);
            break;
            case LOGOUT:
                onLogoutRequested();
            break;

        }

    }

    @Override
    public void onProfileEditRequested() {
        // Signed-out users get nothing; unlike the streams above, the login state is read at call
        // time.
        if (storageHelper.isLoggedIn()) {
            withView(AccountSectionsPresenter.ShowSignedInAction.INSTANCE);
        }
    }

    @Override
    public void onLogoutRequested() {
        // Logged before the check, so the event counts every request, whichever dialog follows.
        AnalyticsManager.getInstance().logUserLogoutClick();
        // A true result for the current tab and user opens the logout error dialog; false opens
        // the regular logout dialog.
        if (OrderBillCalculator.Companion.isUserActiveOnOrder(storageHelper.getCurrentTab(), storageHelper.getUserId())) {
            withView(AccountSectionsPresenter.LogoutConfirmedAction.INSTANCE);
        } else {
            withView(AccountSectionsPresenter.LogoutCancelledAction.INSTANCE);
        }
    }

    /**
     * Asks the menu builder on each call; nothing is cached here.
     */
    public final List<ActionHeader> signedInSections() {
        return this.accountSectionsProvider.getMenuItems();
    }

    public final List<ActionHeader> signedOutSections() {
        return this.accountSectionsProvider.getSignUpBenefits();
    }


    /**
     * Stateless view action: invoke delegates to invokeOn and returns Unit, so one shared INSTANCE
     * serves every call, and the classes below share this shape. It is sent for USER_DETAILS and
     * opens profile editing.
     */
    static final class UserDetailsAction extends Lambda<Unit> implements Function1<AccountView, Unit> {
        public static final UserDetailsAction INSTANCE = new UserDetailsAction();

        UserDetailsAction() {
            super(1);
        }

        /**
         * The not-null check throws if a null view reaches the action.
         */
        public final void invokeOn(AccountView receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            receiver.showEditProfile();
        }

        @Override
        public Unit invoke(AccountView accountView) {
            this.invokeOn(accountView);
            return Unit.INSTANCE;
        }
    }


    /**
     * Sent for HISTORY; it calls showAccountContent on the view.
     */
    static final class HistoryAction extends Lambda<Unit> implements Function1<AccountView, Unit> {
        public static final HistoryAction INSTANCE = new HistoryAction();

        HistoryAction() {
            super(1);
        }

        public final void invokeOn(AccountView receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            receiver.showAccountContent();
        }

        @Override
        public Unit invoke(AccountView accountView) {
            this.invokeOn(accountView);
            return Unit.INSTANCE;
        }
    }

    /**
     * Sent for PREFERENCES; it calls showAuthRequired on the view.
     */
    static final class PreferencesAction extends Lambda<Unit> implements Function1<AccountView, Unit> {
        public static final PreferencesAction INSTANCE = new PreferencesAction();

        PreferencesAction() {
            super(1);
        }

        public final void invokeOn(AccountView receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            receiver.showAuthRequired();
        }

        @Override
        public Unit invoke(AccountView accountView) {
            this.invokeOn(accountView);
            return Unit.INSTANCE;
        }
    }


    /**
     * Sent for PAYMENT_METHODS; it calls refreshAccount on the view.
     */
    static final class PaymentMethodsAction extends Lambda<Unit> implements Function1<AccountView, Unit> {
        public static final PaymentMethodsAction INSTANCE = new PaymentMethodsAction();

        PaymentMethodsAction() {
            super(1);
        }

        public final void invokeOn(AccountView receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            receiver.refreshAccount();
        }

        @Override
        public Unit invoke(AccountView accountView) {
            this.invokeOn(accountView);
            return Unit.INSTANCE;
        }
    }


    /**
     * Sent by onProfileEditRequested to signed-in users; it opens the change-photo dialog.
     */
    static final class ShowSignedInAction extends Lambda<Unit> implements Function1<AccountView, Unit> {
        public static final ShowSignedInAction INSTANCE = new ShowSignedInAction();

        ShowSignedInAction() {
            super(1);
        }

        public final void invokeOn(AccountView receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            receiver.showChangePhotoDialog();
        }

        @Override
        public Unit invoke(AccountView accountView) {
            this.invokeOn(accountView);
            return Unit.INSTANCE;
        }
    }


    /**
     * Chosen when the user is active on an order; it opens the logout error dialog.
     */
    static final class LogoutConfirmedAction extends Lambda<Unit> implements Function1<AccountView, Unit> {
        public static final LogoutConfirmedAction INSTANCE = new LogoutConfirmedAction();

        LogoutConfirmedAction() {
            super(1);
        }

        public final void invokeOn(AccountView receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            receiver.showLogoutErrorDialog();
        }

        @Override
        public Unit invoke(AccountView accountView) {
            this.invokeOn(accountView);
            return Unit.INSTANCE;
        }
    }


    /**
     * Chosen when no active order is found; it opens the regular logout dialog.
     */
    static final class LogoutCancelledAction extends Lambda<Unit> implements Function1<AccountView, Unit> {
        public static final LogoutCancelledAction INSTANCE = new LogoutCancelledAction();

        LogoutCancelledAction() {
            super(1);
        }

        public final void invokeOn(AccountView receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            receiver.showLogoutDialog();
        }

        @Override
        public Unit invoke(AccountView accountView) {
            this.invokeOn(accountView);
            return Unit.INSTANCE;
        }
    }
}
