/*
 * Saves the user's two consent choices by sending an UpdateUserDetailsRequest through
 * PepperRepository, with a cancelable progress dialog. It then reports to the attached view:
 * showSuccess when a User arrives, showError when the call fails. View updates are wrapped as
 * one-argument Function1 objects and handed to BasePresenter.withView through runOnView. The
 * subscription is registered with addDisposable and kept with the presenter's other disposables.
 */
package app.gdpr.presentation;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.ProgressDialogHelper;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GdprEnrollmentPresenterImpl extends GdprEnrollmentPresenter {

    public final PepperRepository sdkHelper;
    public final ProgressDialogHelper loadingManager;
    public final AppResources resourceManager;

    public GdprEnrollmentPresenterImpl(PepperRepository sdkHelper,
                                       ProgressDialogHelper loadingManager, AppResources resourceManager) {
        super();
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(loadingManager, "loadingManager");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
        this.resourceManager = resourceManager;
    }

    /**
     * Static accessors that the nested callback classes use to reach the resource manager and
     * withView.
     */
    public static final AppResources getResourceManager(GdprEnrollmentPresenterImpl presenter) {
        return presenter.resourceManager;
    }

    public static final void runOnView(GdprEnrollmentPresenterImpl presenter, Function1 action) {
        presenter.withView(action);
    }

    @Override
    public void updateUserDetails(boolean dataSharing, boolean marketingUpdates) {
        // Wraps showSuccess as a Function1: invoke casts its argument to GdprEnrollmentView, calls
        // showSuccess and returns Unit.
        final class OnSuccessAction extends Lambda implements Function1 {
            public final void applyToView(GdprEnrollmentView view) {
                Intrinsics.checkNotNullParameter(view, "$receiver");
                view.showSuccess();
            }

            @Override
            public Object invoke(Object argument) {
                this.applyToView((GdprEnrollmentView) argument);
                return Unit.INSTANCE;
            }

            public OnSuccessAction() {
                // Arity 1, for the single view argument.
                super(1);
            }
        }


        UpdateUserDetailsRequest update = new UpdateUserDetailsRequest();
        // Both flags are set on every call, whether true or false.
        update.setHasAgreedToShareData(dataSharing);
        update.setHasAgreedToReceiveMarketing(marketingUpdates);
        // The progress dialog for R.string.progress_update_profile is created here and passed to
        // the repository call along with the request.
        Disposable disposable = sdkHelper.updateUserDetails(update,
                ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_update_profile, false, 2, null))
                .subscribe(new Consumer<User>() {
            @Override
            public final void accept(User it) {
                // The returned User is not read; its arrival alone leads to showSuccess.
                GdprEnrollmentPresenterImpl.runOnView(GdprEnrollmentPresenterImpl.this, new OnSuccessAction());
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                final class ErrorAction extends Lambda implements Function1 {
                    public final void applyToView(GdprEnrollmentView view) {
                        Intrinsics.checkNotNullParameter(view, "$receiver");
                        // Shows the throwable's own message, falling back to
                        // R.string.error_abstract when it is null; for example, an exception built
                        // without a message shows that generic text.
                        String defaultMessage = throwable.getMessage();
                        if (defaultMessage == null) {
                            AppResources resourceManager = getResourceManager(GdprEnrollmentPresenterImpl.this);
                            defaultMessage = resourceManager.getString(R.string.error_abstract);
                            Intrinsics.checkNotNullExpressionValue(defaultMessage, "resourceManager.getString(R.string.error_abstract)");
                        }

                        view.showError(defaultMessage);
                    }

                    @Override
                    public Object invoke(Object argument) {
                        this.applyToView((GdprEnrollmentView) argument);
                        return Unit.INSTANCE;
                    }

                    public ErrorAction() {
                        super(1);
                    }
                }

                GdprEnrollmentPresenterImpl.runOnView(GdprEnrollmentPresenterImpl.this, new ErrorAction());
            }
        });
        // Fails at once if subscribe returned null.
        Intrinsics.checkNotNullExpressionValue(disposable, "sdkHelper.updateUserDeta\u2026tract)) } }\n            )");
        this.addDisposable(disposable);
    }
}
