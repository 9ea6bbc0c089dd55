/*
 * Builds SignUpPresenter instances for Dagger. get takes a SignUpManager from the provider on each
 * call and passes it to newInstance, so every get returns a new presenter.
 */
package app.signup;

import com.elnono.tenants.tenantname.managers.SignUpManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenterFactory implements Factory<SignUpPresenter> {
  public final Provider<SignUpManager> signUpManagerProvider;

  public SignUpPresenterFactory(Provider<SignUpManager> signUpManagerProvider) {
    this.signUpManagerProvider = signUpManagerProvider;
  }

  @Override
  public SignUpPresenter get() {
    return newInstance(signUpManagerProvider.get());
  }

  /**
   * Only stores the provider; no manager is fetched until get runs.
   */
  public static SignUpPresenterFactory create(Provider<SignUpManager> signUpManagerProvider) {
    return new SignUpPresenterFactory(signUpManagerProvider);
  }

  public static SignUpPresenter newInstance(SignUpManager signUpManager) {
    return new SignUpPresenter(signUpManager);
  }
}
