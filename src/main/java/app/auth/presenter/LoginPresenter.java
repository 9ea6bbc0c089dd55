/*
 * Runs the login screen by validating the typed credential, calling the Pepper repository to sign
 * in or resend an activation code, and turning each outcome into a view action. A successful login
 * stores the session in PreferenceStore and sets the API token before asking the view to navigate
 * home. Login failures are sorted into pending-account, invalid-credential or generic-message
 * cases. Analytics events for start, success and error are logged as side effects of the login
 * stream, tagged with the current credential kind. View updates go through withView with small
 * Function1 action classes, or through runWhenReady with Consumer2 actions on the activation path.
 */
package app.auth.presenter;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.error.RestError;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.users.UserLoginResponse;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.pepper.api.PepperApi;
import app.util.CredentialValidator;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginPresenter extends AuthPresenter {

  /**
   * Supplies the login and resend-activation streams that this presenter subscribes to.
   */
  public final PepperRepository sdkHelper;

  /**
   * Read by getCredential for the stored e-mail and phone, and written by saveLoginSession.
   */
  public final PreferenceStore storageHelper;

  /**
   * Builds the cancelable progress dialog handed to each network call, labelled with the matching
   * progress string.
   */
  public final ProgressDialogHelper loadingManager;

  /**
   * Tells whether phone or e-mail login applies, trims and validates input, and supplies the type
   * shown by showCredentialType.
   */
  public final CredentialValidator credentialUtils;

  /**
   * Resolves the localized error strings used when a login failure is a 401 or carries no message.
   */
  public final AppResources resourceManager;

  public LoginPresenter(PepperRepository sdkHelper,
      PreferenceStore storageHelper,
      ProgressDialogHelper loadingManager,
      CredentialValidator credentialUtils,
      AppResources resourceManager) {
    super();
    // A null dependency fails here, before any field is assigned.
    Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
    Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
    Intrinsics.checkNotNullParameter(loadingManager, "loadingManager");
    Intrinsics.checkNotNullParameter(credentialUtils, "credentialUtils");
    Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
    this.sdkHelper = sdkHelper;
    this.storageHelper = storageHelper;
    this.loadingManager = loadingManager;
    this.credentialUtils = credentialUtils;
    this.resourceManager = resourceManager;
  }

  @Override
  public void onViewReady() {
    // Pushes the credential type as soon as the view is ready, so the view can present the right
    // credential kind before any input.
    showCredentialType();
  }

  @Override
  public String getCredential() {
    final String email = storageHelper.getUserEmail();
    final String phone = storageHelper.getUserPhone();
    // Phone is used when phone login applies, or when neither e-mail login applies nor an e-mail is stored
    if (credentialUtils.isPhone() || !credentialUtils.isEmail() && email == null) {
      // Example: with isPhone false, isEmail false and no stored e-mail, the stored phone is
      // returned, and it may be null. With the same flags and an e-mail stored, that e-mail is
      // returned.
      return phone;
    } else {
      return email;
    }
  }

  @Override
  public void notifySuccess() {
    // SuccessViewAction holds no state, so one shared instance serves every call.
    withView(SuccessViewAction.instance);
  }

  @Override
  public void resendActivation(final String pendingCredential) {
    Intrinsics.checkNotNullParameter(pendingCredential, "pendingCredential");
    // The repository call gets a progress dialog built for this request. Completion opens the
    // activation step for the same credential, and failure shows the error's message.
    final Disposable subscription = sdkHelper.resendActivationCode(pendingCredential,
        ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_send_activation_code, false, 2,
            null))
        .subscribe(new Action() {
          public final void run() {
            runWhenReady(new app.net.function.Consumer2<AuthView>() {
              public final void accept(AuthView v) {
                Intrinsics.checkNotNullParameter(v, "v");
                v.showActivation(pendingCredential);
              }
            });
          }
        }, new Consumer<Throwable>() {
          public final void accept(Throwable e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // ErrorViewAction needs the throwable to carry a message; see its accept.
            runWhenReady(new ErrorViewAction<>(e));
          }
        });
    Intrinsics.checkNotNullExpressionValue(subscription, "sdkHelper.resendActivati\u2026odeError(e.message!!) } }");
    addDisposable(subscription);
  }

  @Override
  public void login(String credential, String password) {
    Intrinsics.checkNotNullParameter(credential, "credential");
    Intrinsics.checkNotNullParameter(password, "password");
    final String pendingCredential;
    final String trimInput = credentialUtils.trimInput(credential);
    // A null from trimInput becomes the empty string, so the validator and the pending-credential
    // view never receive null.
    if (trimInput == null) {
      pendingCredential = "";
    } else {
      pendingCredential = trimInput;
    }

    // Both the trimmed credential and the password must pass the validator. Otherwise no request
    // is made and the view is told the input is invalid.
    if (credentialUtils.isValid(pendingCredential) && credentialUtils.isNotEmpty(password)) {
      // The analytics hooks fire on subscribe, success or error ahead of the subscriber's own
      // handlers, so each attempt is logged before the session is saved or an error is shown.
      final Disposable subscription = sdkHelper.loginUser(pendingCredential, password, false,
          ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_login, false, 2, null))
          .doOnSubscribe(new Consumer<Disposable>() {
            public final void accept(Disposable disposable) {
              AnalyticsManager.getInstance().logUserLogInStarted(getCredentialType());
            }
          }).doOnSuccess(new Consumer<UserLoginResponse>() {
            public final void accept(UserLoginResponse userLoginResponse) {
              AnalyticsManager.getInstance().logUserLogInSuccess(getCredentialType());
            }
          }).doOnError(new Consumer<Throwable>() {
            public final void accept(Throwable e) {
              Intrinsics.checkNotNullParameter(e, "e");
              AnalyticsManager.getInstance().logUserLogInError(getCredentialType(), e.getMessage());
            }
          }).subscribe(new Consumer<UserLoginResponse>() {
            public final void accept(UserLoginResponse response) {
              Intrinsics.checkNotNullParameter(response, "response");
              // Saving comes first, so the stored login state and API token are in place by the
              // time navigateHome is requested.
              saveLoginSession(response);
              withView(NavigateHomeAction.instance);
            }
          }, new Consumer<Throwable>() {
            public final void accept(Throwable error) {
              Intrinsics.checkNotNullParameter(error, "error");
              final String m = error.getMessage();
              // The checks run in order, so a message containing "pending" in any case, such as
              // "Account PENDING activation", wins even over a 401. Next comes a RestError with
              // code 401, and everything else falls to the generic branch.
              if (m != null && StringsKt.contains(m, "pending", true)) {
                class pendingCredentialAction extends Lambda implements Function1 {
                  public final void invokeOn(AuthView $receiver) {
                    Intrinsics.checkNotNullParameter($receiver, "$receiver");
                    // Passes the trimmed credential, not the raw input, so the view gets the same
                    // value that was sent to the server.
                    $receiver.showPendingCredential(pendingCredential);
                  }

                  public Object invoke(Object o) {
                    invokeOn((AuthView) o);
                    return Unit.INSTANCE;
                  }

                  pendingCredentialAction() {
                    super(1);
                  }
                }
                withView(new pendingCredentialAction());
              } else if (error instanceof RestError && ((RestError) error).getCode() == 401) {
                class invalidCredentialsAction extends Lambda implements Function1 {
                  public final void invokeOn(AuthView $receiver) {
                    Intrinsics.checkNotNullParameter($receiver, "$receiver");
                    // The text is looked up when the action runs on the view, not when the error
                    // arrives.
                    final String errorMessage = resourceManager
                        .getString(R.string.error_login_invalid_credentials);
                    Intrinsics.checkNotNullExpressionValue(errorMessage, "resourceManager.getStrin\u2026ogin_invalid_credentials)");
                    $receiver.showError(errorMessage);
                  }

                  public Object invoke(Object o) {
                    invokeOn((AuthView) o);
                    return Unit.INSTANCE;
                  }

                  invalidCredentialsAction() {
                    super(1);
                  }
                }
                withView(new invalidCredentialsAction());
              } else {
                class sdkMessageAction extends Lambda implements Function1 {
                  public final void invokeOn(AuthView $receiver) {
                    Intrinsics.checkNotNullParameter($receiver, "$receiver");
                    // Uses the error's own message when present; a null message falls back to the
                    // generic error string.
                    String sdkMessage = error.getMessage();
                    if (sdkMessage == null) {
                      sdkMessage = resourceManager
                          .getString(R.string.error_abstract);
                      Intrinsics.checkNotNullExpressionValue(sdkMessage, "resourceManager.getString(R.string.error_abstract)");
                    }
                    $receiver.showError(sdkMessage);
                  }

                  public Object invoke(Object o) {
                    invokeOn((AuthView) o);
                    return Unit.INSTANCE;
                  }

                  sdkMessageAction() {
                    super(1);
                  }
                }
                withView(new sdkMessageAction());
              }
            }
          });
      Intrinsics.checkNotNullExpressionValue(subscription, "sdkHelper.userLogin(sani\u2026      }\n                }");
      addDisposable(subscription);
    } else {
      // InvalidInputViewAction is a stateless singleton shared across calls.
      withView(InvalidInputViewAction.instance);
    }
  }

  public final String getCredentialType() {
    // Phone is checked first, so the label is "phone" when the validator reports both kinds, and
    // "other" when it reports neither. Each call reads the validator's state at that moment.
    return credentialUtils.isPhone() ? "phone"
        : credentialUtils.isEmail() ? "email"
            : "other";
  }

  public final void showCredentialType() {
    // A local class, so the validator's type is read when the action runs against the view.
    class showCredentialTypeAction extends Lambda implements Function1 {
      public final void invokeOn(AuthView $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        $receiver.showCredentialType(credentialUtils.getType());
      }

      public Object invoke(Object o) {
        invokeOn((AuthView) o);
        return Unit.INSTANCE;
      }

      showCredentialTypeAction() {
        super(1);
      }
    }
    withView(new showCredentialTypeAction());
  }

  /**
   * Called from the login success handler. Stores the logged-in flag, the response id as token,
   * the user id, tenant and user, and sets the same id as the PepperApi token.
   */
  public final void saveLoginSession(UserLoginResponse userLoginResponse) {
    storageHelper.setLoggedIn(true);
    storageHelper.setToken2(userLoginResponse.getId());
    storageHelper.setUserId2(userLoginResponse.getUserId());
    PepperApi.setToken(userLoginResponse.getId());
    // The tenant id goes through the async setter, unlike the other values written here.
    storageHelper.setTenantIdAsync(userLoginResponse.getTenantId());
    storageHelper.setUser(userLoginResponse.getUser());
    PreferenceStore preferenceStore = storageHelper;
    User user = userLoginResponse.getUser();
    // The response must carry a user; this check throws before the payment method is taken from
    // its card.
    Intrinsics.checkNotNullExpressionValue(user, "userLoginResponse.user");
    preferenceStore.setPaymentMethod(user.getCard());
  }

  /**
   * Stateless Function1 action. Lambda(1) declares arity one, and invoke casts its argument to
   * AuthView and returns Unit.INSTANCE as Function1requires.
   */
  public static final class NavigateHomeAction extends Lambda implements Function1 {
    public static final NavigateHomeAction instance = new NavigateHomeAction();

    public final void invokeOn(AuthView $receiver) {
      Intrinsics.checkNotNullParameter($receiver, "$receiver");
      $receiver.navigateHome();
    }

    public Object invoke(Object o) {
      invokeOn((AuthView) o);
      return Unit.INSTANCE;
    }

    public NavigateHomeAction() {
      super(1);
    }
  }

  public static final class InvalidInputViewAction extends Lambda implements Function1 {
    public static final InvalidInputViewAction instance = new InvalidInputViewAction();

    public final void invokeOn(AuthView $receiver) {
      Intrinsics.checkNotNullParameter($receiver, "$receiver");
      $receiver.showInvalidInput();
    }

    public Object invoke(Object o) {
      invokeOn((AuthView) o);
      return Unit.INSTANCE;
    }

    public InvalidInputViewAction() {
      super(1);
    }
  }

  /**
   * Wraps one failure so its message can be shown through runWhenReady.
   */
  public static final class ErrorViewAction<T> implements app.net.function.Consumer2<AuthView> {
    public final Throwable error;

    public final void accept(AuthView v) {
      Intrinsics.checkNotNullParameter(v, "v");
      String message = error.getMessage();
      // The throwable must carry a message: checkNotNull throws on null, so showErrorMessage never
      // gets a null string.
      Intrinsics.checkNotNull(message);
      v.showErrorMessage(message);
    }

    public ErrorViewAction(Throwable e) {
      this.error = e;
    }
  }

  /**
   * Shared stateless action behind notifySuccess, which shows the logged-in state.
   */
  public static final class SuccessViewAction extends Lambda implements Function1 {
    public static final SuccessViewAction instance = new SuccessViewAction();

    public final void invokeOn(AuthView $receiver) {
      Intrinsics.checkNotNullParameter($receiver, "$receiver");
      $receiver.showLoggedIn();
    }

    public Object invoke(Object o) {
      invokeOn((AuthView) o);
      return Unit.INSTANCE;
    }

    public SuccessViewAction() {
      super(1);
    }
  }
}
