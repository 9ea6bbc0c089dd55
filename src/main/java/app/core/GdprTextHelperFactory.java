/*
 * Dagger Factory for GdprAgreementText. On each get() it resolves the Navigator and AppResources
 * providers and constructs a new helper from them.
 */
package app.core;

import app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdprTextHelperFactory implements Factory<GdprAgreementText> {
  public final Provider<Navigator> navigationCallbackProvider;
  public final Provider<AppResources> resourceManagerProvider;

  public GdprTextHelperFactory(Provider<Navigator> navigationCallbackProvider, Provider<AppResources> resourceManagerProvider) {
    this.navigationCallbackProvider = navigationCallbackProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static GdprTextHelperFactory create(Provider<Navigator> navigationCallbackProvider, Provider<AppResources> resourceManagerProvider) {
    return new GdprTextHelperFactory(navigationCallbackProvider, resourceManagerProvider);
  }

  /**
   * Direct constructor path. The constructor rejects a null Navigator or AppResources through its
   * Kotlin null checks.
   */
  public static GdprAgreementText newInstance(Navigator navigationCallback, AppResources resourceManager) {
    return new GdprAgreementText(navigationCallback, resourceManager);
  }

  /**
   * Nothing is cached, so every injection point receives its own GdprAgreementText.
   */
  @Override
  public GdprAgreementText get() {
    return newInstance(navigationCallbackProvider.get(), resourceManagerProvider.get());
  }
}
