/*
 * Presenter for the screen where a user opens a new tab or joins an existing one at a location.
 * The view must call setLocationId first: startJoinTab, joinTab and startOpenTab do nothing while
 * it is unset, and startOpenTab also rejects a blank id. joinTab and startOpenTab each send one
 * repository request behind a progress dialog and log the outcome to analytics through the handler
 * singletons. They then hand the view a success action, or an error action through postJoinError
 * or postOpenError. onViewReady checks for an existing open tab. Every view update is wrapped in a
 * Function1 action passed to withView, and every subscription goes to addDisposable.
 */
package app.tabs.start;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrJoinTabContract.StartTabError;
import com.dorvono.peppersdk.model.error.PepperError;
import com.dorvono.peppersdk.model.order.OrderV4;

import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Our concrete implementation of the business logic for the start tab screen.
 */
public final class StartTabPresenter extends OpenOrJoinTabPresenter {

    /**
     * Our reference to the {@link PepperRepository}
     */
    private final PepperRepository sdkHelper;

    /**
     * Our reference to the {@link ProgressDialogHelper} manager
     */
    private final ProgressDialogHelper loadingManager;

    /**
     * Our reference to the {@link AppResources} manager
     */
    private final AppResources resourceManager;

    /**
     * Our reference to the {@link PreferenceStore} manager
     */
    private final PreferenceStore storageHelper;

    /**
     * The location id used when joining or opening a tab
     * @see #setLocationId(String)
     */
    private String locationId;

    /**
     * Receives its collaborators through the constructor, as StartTabPresenterFactory.newInstance
     * supplies them; locationId starts null, so every tab action is ignored until setLocationId
     * runs.
     */
    public StartTabPresenter(final PepperRepository sdkHelper,
                             final ProgressDialogHelper loadingManager,
                             final AppResources resourceManager,
                             final PreferenceStore storageHelper) {
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
        this.resourceManager = resourceManager;
        this.storageHelper = storageHelper;
    }

    /**
     * Starts the existing-tab check each time the view reports ready; each call issues a new
     * request.
     */
    @Override
    public void onViewReady() {
        checkIfUserHasTab();
    }

    /**
     * Only switches the view to the join screen and makes no request. An empty string passes this
     * check, because only null is rejected here, unlike in startOpenTab.
     */
    @Override
    public void startJoinTab() {
        if (locationId != null) {
            withView(DismissViewAction.INSTANCE);
        }
    }

    /**
     * Stores the id for later requests without validating it: null disables join and open, while a
     * blank id still lets startJoinTab and joinTab proceed but stops startOpenTab.
     */
    @Override
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @Override
    public void joinTab(final String pin) {
        // Both preconditions fail silently: with no location id, or a pin that is not four
        // characters long, no request is made and the view gets no feedback.
        if (locationId == null || !isPinValid(pin)) {
            return;
        }

        // Initialize the call to the API for joining a tab, showing a progress dialog meanwhile:
        final Disposable disposable = sdkHelper.joinTab(locationId, pin,
                        ProgressDialogHelper.prepareDialog$default(loadingManager,
                                R.string.progress_joining_tab, 0,
                                false, null, 10, null))
                .doOnSuccess(JoinSuccessHandler.INSTANCE)
                .doOnError(JoinErrorHandler.INSTANCE)
                .subscribe(
                        new Consumer<OrderV4>() {
                            // Runs after JoinSuccessHandler has logged the success, because
                            // doOnSuccess sits upstream of subscribe; the order is wrapped in a
                            // JoinedTabAction for the view.
                            @Override
                            public final void accept(OrderV4 order) {
                                Intrinsics.checkNotNullParameter(order, "order");
                                withView(new JoinedTabAction(order));
                            } },
                        new Consumer<Throwable>() {
                            // Runs after JoinErrorHandler has logged the failure; the pin is
                            // passed on so the resulting JoinTabError carries what the user
                            // entered.
                            @Override
                            public final void accept(Throwable it) {
                                Intrinsics.checkNotNullExpressionValue(it, "it");
                                postJoinError(it, pin);
                            } }
                );

        // The subscription is handed to addDisposable, since nothing else in the class keeps the
        // Disposable that subscribe returns.
        addDisposable(disposable);
    }

    @Override
    public void startOpenTab() {

        // Reads the field once into a local, and both the check and the openTab call use that
        // local.
        final String locationId = this.locationId;
        // isBlank treats empty and whitespace-only ids as missing, so for example "" or "  "
        // returns here without a request.
        if ((locationId == null || StringsKt.isBlank(locationId)) == true) {
            return;
        }

        // A stored payment method is needed before a tab can be opened. Without one, no request is
        // made and the view is told that a payment method is required.
        if (storageHelper.getPaymentMethod() == null) {
            withView(PaymentRequiredAction.INSTANCE);
        } else {
            // - Initialize the call to the API for opening a tab, showing a progress dialog meanwhile:
            final Disposable disposable = sdkHelper
                    .openTab(locationId, null,
                            ProgressDialogHelper.prepareDialog$default(loadingManager,
                                    R.string.progress_opening_new_tab, 0,
                                    false, null, 10, null))
                    .doOnSuccess(OpenSuccessHandler.INSTANCE)
                    .doOnError(OpenErrorHandler.INSTANCE)
                    .subscribe(
                            new Consumer<OrderV4>() {
                                // Reached after OpenSuccessHandler has logged the success; the
                                // created order's id reaches the view through OpenedTabAction.
                                @Override
                                public final void accept(OrderV4 order) {
                                    Intrinsics.checkNotNullParameter(order, "order");
                                    withView(new OpenedTabAction(order));
                                } },
                            new Consumer<Throwable>() {
                                // Reached after OpenErrorHandler has logged the failure;
                                // postOpenError decides which error the view shows.
                                @Override
                                public final void accept(Throwable it) {
                                    Intrinsics.checkNotNullExpressionValue(it, "it");
                                    postOpenError(it);
                                } }
                    );

            // Registered like the join subscription; the missing-payment branch creates no
            // subscription to register.
            addDisposable(disposable);
        }
    }

    /**
     * A helper function to return whether or not the supplied pin number is valid or not
     */
    @Override
    public boolean isPinValid(final String pin) {
        // Only the length is checked: "1234" and "ab12" both pass, while "123" and "12345" fail. A
        // null pin throws here whenever a location id is set.
        if (pin.length() != 4) {
            return false;
        }
        return true;
    }

    /**
     * Checks whether the user already has an open tab
     */
    public final void checkIfUserHasTab() {

        // - Initialize the call to the API for checking if a tab exists for current user:
        final Disposable disposable = sdkHelper
                .hasOpenOrder(null)
                .subscribe(
                        new Consumer<Boolean>() {
                            // hasOpenOrder is called with null and emits a Boolean; false leaves
                            // the view untouched.
                            @Override
                            public final void accept(Boolean it) {
                                if (it) {
                                    // The order shown is read from PreferenceStore, not from the
                                    // response; UserHasTabAction needs it to be non-null and to
                                    // have an id, or it throws when the action is invoked.
                                    OrderV4 currentOrder = storageHelper.getCurrentTab();
                                    withView(new UserHasTabAction(currentOrder));
                                }
                            }}, new Consumer<Throwable>() {
                    @Override
                    public final void accept(final Throwable it) {
                        // Builds a GenericError from the failure message, or from the
                        // error_abstract string when that message is null; the local class
                        // captures the error from the enclosing callback.
                        class CheckTabGenericErrorAction extends Lambda implements Function1 {
                            public final void withView(OpenOrJoinTabView receiver) {
                                Intrinsics.checkNotNullParameter(receiver, "$receiver");
                                String message = it.getMessage();
                                if (message == null) {
                                    message = resourceManager.getString(R.string.error_abstract);
                                    Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getString(R.string.error_abstract)");
                                }
                                receiver.showError((StartTabError)(new StartTabError.GenericError(message)));
                            }

                            @Override
                            public Object invoke(Object view) {
                                this.withView((OpenOrJoinTabView)view);
                                return Unit.INSTANCE;
                            }

                            CheckTabGenericErrorAction() {
                                super(1);
                            }
                        }
                        // This call resolves to the presenter's withView; the local class's own
                        // method of that name is called only from its invoke.
                        withView(new CheckTabGenericErrorAction());
                    }
                }
        );
        // Registered like the other subscriptions; unlike join and open, this check has no
        // analytics side effects and no progress dialog.
        addDisposable(disposable);
    }

    /**
     * Shows the error resulting from a failed join tab request
     */
    public final void postJoinError(Throwable error, final String pin) {
        final Throwable errorFinal = error;
        // A PepperError keeps its own message and is attached to the JoinTabError; any other
        // failure gets the generic error_abstract text and no cause. The pin is included in both
        // cases.
        if (errorFinal instanceof PepperError) {
            class JoinTabPepperErrorAction extends Lambda implements Function1 {
                public final void withView(OpenOrJoinTabView receiver) {
                    Intrinsics.checkNotNullParameter(receiver, "$receiver");
                    String msg = errorFinal.getMessage();
                    String s;
                    // Example: a PepperError whose getMessage() is null shows the error_create_tab
                    // string, the same fallback that postOpenError uses.
                    if (msg == null) {
                        s = resourceManager.getString(R.string.error_create_tab);
                        Intrinsics.checkNotNullExpressionValue(s, "resourceManager.getString(R.string.error_create_tab)");
                    }else {
                        s = msg;
                    }

                        receiver.showError((StartTabError)(new StartTabError.JoinTabError(s, errorFinal, pin)));
                }

                @Override
                public Object invoke(Object view) {
                    this.withView((OpenOrJoinTabView)view);
                    return Unit.INSTANCE;
                }

                JoinTabPepperErrorAction() {
                    super(1);
                }
            }

            withView(new JoinTabPepperErrorAction());
        } else {
            class JoinTabGenericErrorAction extends Lambda implements Function1 {
                public final void withView(OpenOrJoinTabView receiver) {
                    Intrinsics.checkNotNullParameter(receiver, "$receiver");
                    String message = resourceManager.getString(R.string.error_abstract);
                    Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getString(R.string.error_abstract)");
                    // The cause is passed as null here, so the view receives only the text and the
                    // pin, not the original exception.
                    receiver.showError((StartTabError)(new StartTabError.JoinTabError(message, (Throwable)null, pin)));
                }

                @Override
                public Object invoke(Object view) {
                    this.withView((OpenOrJoinTabView)view);
                    return Unit.INSTANCE;
                }

                JoinTabGenericErrorAction() {
                    super(1);
                }
            }
            withView(new JoinTabGenericErrorAction());
        }
    }

    /**
     * Shows the error resulting from a failed open tab request
     */
    public final void postOpenError(Throwable error) {
        final Throwable errorFinal = error;
        // Mirrors postJoinError without the pin: a PepperError yields an OpenTabError with its
        // message, or error_create_tab if that message is null, plus the error itself; other
        // failures get error_abstract and a null cause.
        if (errorFinal instanceof PepperError) {
            class OpenTabPepperErrorAction extends Lambda implements Function1 {
                public final void withView(OpenOrJoinTabView receiver) {
                    Intrinsics.checkNotNullParameter(receiver, "$receiver");
                    String message = errorFinal.getMessage();
                    if (message == null) {
                        message = resourceManager.getString(R.string.error_create_tab);
                        Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getString(R.string.error_create_tab)");
                    }

                    receiver.showError((StartTabError)(new StartTabError.OpenTabError(message, errorFinal)));
            }

                @Override
                public Object invoke(Object view) {
                    this.withView((OpenOrJoinTabView)view);
                    return Unit.INSTANCE;
                }

                OpenTabPepperErrorAction() {
                    super(1);
                }
            }

            // Each call builds a new action, because the action captures this particular error.
            withView(new OpenTabPepperErrorAction());
        } else {
            class OpenTabGenericErrorAction extends Lambda implements Function1 {
                public final void withView(OpenOrJoinTabView receiver) {
                    Intrinsics.checkNotNullParameter(receiver, "$receiver");
                    String msg = resourceManager.getString(R.string.error_abstract);
                    Intrinsics.checkNotNullExpressionValue(msg, "resourceManager.getString(R.string.error_abstract)");
                    receiver.showError((StartTabError)(new StartTabError.OpenTabError(msg, (Throwable)null)));
                }

                @Override
                public Object invoke(Object view) {
                    this.withView((OpenOrJoinTabView)view);
                    return Unit.INSTANCE;
                }

                OpenTabGenericErrorAction() {
                    super(1);
                }
            }
            withView(new OpenTabGenericErrorAction());
        }
    }
}
