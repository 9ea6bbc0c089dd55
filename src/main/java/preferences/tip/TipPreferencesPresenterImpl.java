/*
 * Drives the tip preferences screen from one stream of user records. Each user pushed into the
 * user subject updates the marketing opt-in stream, and also the default tip stream when tipping
 * is enabled for the tenant. Users come from local storage at view ready, or from the SDK when
 * none is stored. After each default tip save or marketing toggle, the SDK's returned user is
 * pushed in, so both streams refresh after every successful change. Changing the default tip takes
 * two steps: updateDefaultTip asks the view to confirm, and only confirmDefaultTip saves. Every
 * SDK subscription is registered with addDisposable.
 */
package preferences.tip;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.net.function.Consumer2;

public final class TipPreferencesPresenterImpl extends TipPreferencesPresenter {
    public final PreferenceStore storageHelper;
    public final PepperRepository sdkHelper;
    public final ProgressDialogHelper loadingManager;
    public final TenantSettingsRepository configDataManager;
    public final AppResources resourceManager;
    /**
     * Latest known user; the constructor's subscription fans each value out to the tip and
     * marketing streams, and toggleMarketingOptIn reads its current value.
     */
    public final BehaviorSubject<User> userSubject;
    /**
     * Has no initial value, so subscribers get nothing until a user arrives with tipping enabled;
     * it stays empty while tipping is disabled.
     */
    public final BehaviorSubject<Tip> tipSubject;
    /**
     * Starts at false, so the switch reads unchecked until the first user is delivered.
     */
    public final BehaviorSubject<Boolean> marketingSubject;


    public TipPreferencesPresenterImpl(PreferenceStore storageHelper, PepperRepository sdkHelper, ProgressDialogHelper loadingManager, TenantSettingsRepository configDataManager, AppResources resourceManager, final TipCalculator tipManager) {
        super();
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(loadingManager, "loadingManager");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(tipManager, "tipManager");

        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
        this.configDataManager = configDataManager;
        this.resourceManager = resourceManager;

        BehaviorSubject subject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.create<User>()");
        this.userSubject = subject;

        subject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.create<Tip>()");
        this.tipSubject = subject;

        subject = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.createDefault(false)");
        this.marketingSubject = subject;

        // Subscribed before any user is pushed, so every later user, including the one from
        // onViewReady, passes through this mapping; errors are only printed by the shared
        // consumer.
        Disposable disposable = this.userSubject.subscribe(new Consumer<User>() {
            @Override
            public final void accept(User user) {
                if (isDefaultTipEnabled()) {
                    Intrinsics.checkNotNullExpressionValue(user, "it");
                    Tip defaultTip = user.getDefaultTip();
                    // A user without a stored default tip gets one built from the calculator's
                    // scheme and default amount, so the label has a tip to show whenever tipping
                    // is on.
                    if (defaultTip == null) {
                        defaultTip = new Tip(tipManager.getTipScheme(), tipManager.getDefaultTipAmount());
                    }

                    Intrinsics.checkNotNullExpressionValue(defaultTip, "it.defaultTip\n          \u2026e, tipManager.defaultTip)");
                    getDefaultTipStream().onNext(defaultTip);
                }

                // Runs whatever the tipping flag, so the marketing switch updates even when the
                // tip row is hidden.
                getMarketingOptInStream().onNext(user.hasAgreedToReceiveMarketing());
            }
        }, PrintStackTraceConsumer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "user.subscribe({\n       \u2026{ it.printStackTrace() })");
        this.addDisposable(disposable);
    }

    @Override
    public BehaviorSubject<Boolean> getMarketingOptInStream() {
        return marketingSubject;
    }

    @Override
    public BehaviorSubject<Tip> getDefaultTipStream() {
        return tipSubject;
    }

    @Override
    public void onViewReady() {
        // A stored user is used without a network call; only when storage returns null does
        // fetchUser ask the SDK.
        User currentUser = storageHelper.getUser();
        if (currentUser != null) {
            userSubject.onNext(currentUser);
        } else {
            fetchUser();
        }
    }

    @Override
    public void updateDefaultTip(final Tip updatedTip) {
        Intrinsics.checkNotNullParameter(updatedTip, "updatedTip");
        User currentUser = storageHelper.getUser();
        // Compares with equals against the stored user's tip, not the user subject's value.
        // Picking the current tip again shows nothing, and with no stored user any tip counts as a
        // change. Example: stored tip equal to the picked tip gives areEqual true, so no
        // confirmation is requested.
        if (!Intrinsics.areEqual(currentUser != null ? currentUser.getDefaultTip() : null, updatedTip)) {
            withView(new Function1<TipPreferencesView, Unit>() {
                @Override
                public Unit invoke(TipPreferencesView it) {
                    Intrinsics.checkNotNullParameter(it, "$receiver");
                    it.showDefaultTipConfirmation(updatedTip);
                    return Unit.INSTANCE;
                }
            });
        }

    }

    @Override
    public void onTipAmountClicked() {
        withView(new Function1<TipPreferencesView, Unit>() {
            @Override
            public Unit invoke(TipPreferencesView it) {
                Intrinsics.checkNotNullParameter(it, "$receiver");
                it.showTipAmountDialog();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void confirmDefaultTip(Tip updatedTip) {
        Intrinsics.checkNotNullParameter(updatedTip, "updatedTip");
        saveDefaultTip(updatedTip);
    }

    @Override
    public boolean isDefaultTipEnabled() {
        return configDataManager.isTippingEnabled();
    }

    @Override
    public void toggleMarketingOptIn() {
        // Reads the latest user from the subject rather than storage; before any user arrives the
        // toggle does nothing.
        User user = userSubject.getValue();
        if (user != null) {
            Intrinsics.checkNotNullExpressionValue(user, "this.user.value ?: return");
            boolean agreed = user.hasAgreedToReceiveMarketing();
            UpdateUserDetailsRequest updateUserDetailsRequest = new UpdateUserDetailsRequest();
            // Sends the negation of the current flag, for example a user who has agreed (true) is
            // sent false; the switch moves only when the returned user is pushed.
            updateUserDetailsRequest.setHasAgreedToReceiveMarketing(!agreed);
            Disposable disposable = sdkHelper.updateUserDetails(updateUserDetailsRequest,
                    ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_abstract, false, 2, null)).subscribe(
                    new Consumer<User>() {
                        @Override
                        public final void accept(User updatedUser) {
                            // Pushing the returned user refreshes both streams before the success
                            // dialog is requested.
                            userSubject.onNext(updatedUser);
                            withView(new Function1<TipPreferencesView, Unit>() {
                                @Override
                                public Unit invoke(TipPreferencesView it) {
                                    Intrinsics.checkNotNullParameter(it, "$receiver");
                                    it.showUpdateSuccess();
                                    return Unit.INSTANCE;
                                }
                            });
                        }
                    }, new Consumer<Throwable>()  {
                        @Override
                        public final void accept(final Throwable error) {
                            withView(new Function1<TipPreferencesView, Unit>() {
                                @Override
                                public Unit invoke(TipPreferencesView it) {
                                    Intrinsics.checkNotNullParameter(it, "$receiver");
                                    String errorMessage = error.getMessage();
                                    String message = errorMessage;
                                    // Falls back to the generic error string when the throwable
                                    // carries no message.
                                    if (errorMessage == null) {
                                        message = resourceManager.getString(R.string.error_abstract);
                                        Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getString(R.string.error_abstract)");
                                    }

                                    it.showError(message);
                                    return Unit.INSTANCE;
                                }
                            });
                        }
                    });
            Intrinsics.checkNotNullExpressionValue(disposable, "sdkHelper.updateUserDeta\u2026stract)) }\n            })");
            addDisposable(disposable);
        }
    }

    /**
     * Loads the user from the SDK behind a cancelable progress dialog showing the fetching text;
     * success feeds the user subject.
     */
    public final void fetchUser() {
        Disposable disposable = sdkHelper.getUser(ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_fetching_user_details, false, 2, null))
                .subscribe(new Consumer<User>() {
                    @Override
                    public final void accept(User user) {
                        userSubject.onNext(user);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(final Throwable error) {
                        // Errors go through runWhenReady rather than withView, with the
                        // fetch-specific fallback string when the throwable has no message.
                        runWhenReady(new Consumer2<TipPreferencesView>() {
                            @Override
                            public final void accept(TipPreferencesView view) {
                                String errorMessage = error.getMessage();
                                String message = errorMessage;
                                if (errorMessage == null) {
                                    message = resourceManager.getString(R.string.error_fetching_user_info);
                                    Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getStrin\u2026error_fetching_user_info)");
                                }

                                view.showError(message);
                            }
                        });
                    }
                });

        Intrinsics.checkNotNullExpressionValue(disposable, "sdkHelper.getUser(loadin\u2026         }\n            })");
        addDisposable(disposable);
    }

    /**
     * Saves the tip through the SDK; the returned user re-emits the tip stream, so the fragment's
     * label shows the saved value.
     */
    public final void saveDefaultTip(Tip updatedTip) {
        Disposable disposable = sdkHelper.updateUserDefaultTip(updatedTip,
                ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_update_default_tip, false, 2, null))
                .subscribe(new Consumer<User>() {
                    @Override
                    public final void accept(User updatedUser) {
                        userSubject.onNext(updatedUser);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(final Throwable error) {
                        withView(new Function1<TipPreferencesView, Unit>() {
                            @Override
                            public Unit invoke(TipPreferencesView it) {
                                Intrinsics.checkNotNullParameter(it, "$receiver");
                                // Passes the raw message, possibly null; the view's
                                // showErrorMessage supplies the fallback text.
                                it.showErrorMessage(error.getMessage());
                                return Unit.INSTANCE;
                            }
                        });
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "sdkHelper.updateUserDefa\u2026Error(error.message) } })");
        addDisposable(disposable);
    }

}
