/*
 * Handles activation-code submission. The pending credential arrives first through
 * restorePendingCredential and is trimmed into credentialValue. submitActivationCode then either
 * asks the view for the empty-code dialog or calls activateNewUser with that credential and the
 * code, logging start, success and failure to analytics. On success it stores the returned token,
 * user and tenant data, redeems any saved referral code, and tells the view the user is activated;
 * on failure it shows the error message.
 */
package app.signup.activation;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.UserActivateResponse;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.pepper.api.PepperApi;
import app.net.function.Consumer2;
import app.util.CredentialValidator;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ActivationPresenter extends ActivationPresenterBase {
  /**
   * Null until restorePendingCredential runs; the fragment calls that in onCreate, before any
   * submit.
   */
  public String credentialValue;
  public final PepperRepository sdkHelper;
  public final PreferenceStore storageHelper;
  public final ProgressDialogHelper loadingManager;
  public final AppResources resourceManager;
  public final CredentialValidator credentialUtils;

  public ActivationPresenter(PepperRepository sdkHelper, PreferenceStore storageHelper,
      ProgressDialogHelper loadingManager, AppResources resourceManager,
      CredentialValidator credentialUtils) {
    super();
    this.sdkHelper = sdkHelper;
    this.storageHelper = storageHelper;
    this.loadingManager = loadingManager;
    this.resourceManager = resourceManager;
    this.credentialUtils = credentialUtils;
  }

  @Override
  public void submitActivationCode(String activationCode) {
    // Blank means empty or whitespace only, so a code of "  " shows the empty-code dialog and
    // sends no request.
    if (StringsKt.isBlank(activationCode)) {
      withView(view -> {
        view.showEmptyActivationCode();
        return Unit.INSTANCE;
      });
    } else {
      // The third argument is a progress dialog built with the activation-pending text and handed
      // to the repository along with the request.
      Disposable disposable = sdkHelper.activateNewUser(credentialValue,
          activationCode,
          loadingManager.createTextDialog(R.string.activation_pending))
          .doOnSubscribe(subscription -> AnalyticsManager.getInstance().logUserActivationStarted())
          .doOnSuccess(response -> AnalyticsManager.getInstance().logUserActivationSuccess())
          .doOnError(error -> AnalyticsManager.getInstance().logUserActivationError(error.getMessage()))
          .subscribe(
              response -> {
                // Saved before the view is notified, so the stored login is in place when
                // onUserActivated runs.
                saveActivatedUser(response);
                String referalCode = storageHelper.getRefCode();
                claimReferral(referalCode);
                withView(view -> {
                  view.onUserActivated();
                  return Unit.INSTANCE;
                });
              },
              error -> runWhenReady(new Consumer2<ActivationView>() {
                @Override
                public final void accept(ActivationView view) {
                  String message = error.getMessage();
                  if (message == null) {
                    message = resourceManager.getString(R.string.error_abstract);
                  }
                  view.displayError(message);
                }
              }));
      // The activation request is kept through addDisposable from the base presenter.
      addDisposable(disposable);
    }
  }

  @Override
  public void restorePendingCredential(String pendingCredential) {
    storeCredential(pendingCredential);
  }

  public final void claimReferral(String refCode) {
    // A null or blank stored code means there is nothing to redeem.
    if (StringsKt.isBlank(refCode)) {
      return;
    }
    // The stored code is cleared before the request is made, so a failed claim is not retried from
    // storage.
    storageHelper.setRefCode(null);
    sdkHelper.claimReferral(refCode, null)
        .doOnSubscribe(subscription -> AnalyticsManager.getInstance().logReferralCodeEntered())
        .doOnSuccess(response -> AnalyticsManager.getInstance().logReferralCodeRedeemed())
        .doOnError(error -> AnalyticsManager.getInstance().logReferralCodeFailed(error.getMessage()))
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
  }

  public final void storeCredential(String pendingCredential) {
    credentialValue = credentialUtils.trimInput(pendingCredential);
  }

  public final void saveActivatedUser(UserActivateResponse response) {
    // The response's _id serves both as the API token and as the stored token.
    PepperApi.setToken(response.get_id());
    storageHelper.setLoggedIn(true);
    storageHelper.setToken2(response.get_id());
    storageHelper.setUserId2(response.getUserId());
    // The tenant id goes through the async setter, unlike the other fields.
    storageHelper.setTenantIdAsync(response.getTenantId());
    storageHelper.setUser(response.getUser());
  }
}
