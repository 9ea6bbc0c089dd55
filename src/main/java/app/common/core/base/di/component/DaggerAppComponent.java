/*
 * Builds and holds the app's dependency graph and injects every Android entry point from it. The
 * application builds it through builder(), seedInstance and build, then passes itself to inject,
 * which fills its fields with app-wide singletons and installs a DispatchingAndroidInjector for
 * the activities, services and receivers. Each of eight activity classes gets a fresh
 * ActivitySubcomponentImpl, whose scoped providers are shared by that activity's presenter and by
 * every fragment and dialog injected under it; the app-wide providers are shared by all
 * subcomponents. Screens are told apart by instanceof chains that choose each one's presenter and
 * extra members, and a fragment's presenter is passed down to the children it hosts.
 */
package app.common.core.base.di.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import com.elnono.tenants.tenantname.features.deeplinks.DeepLinkCatcherActivity;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;
import com.elnono.tenants.tenantname.features.main.locations.locationdetails.LocationDetailsFragment;
import com.elnono.tenants.tenantname.features.main.locations.locationdialog.LocationsDialogFragment;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsFragment;
import com.elnono.tenants.tenantname.features.main.refer.ReferFragment;
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity;
import com.elnono.tenants.tenantname.features.main.vouchers.VouchersFragment;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderFragment;
import com.elnono.tenants.tenantname.features.preorder.basket.BasketFragment;
import com.elnono.tenants.tenantname.features.preorder.favourites.FavouritesFragment;
import com.elnono.tenants.tenantname.features.preorder.main.PreOrderFragment;
import com.elnono.tenants.tenantname.features.preorder.menu.MenuFragment;
import com.elnono.tenants.tenantname.features.preorder.menufilters.FiltersFragment;
import com.elnono.tenants.tenantname.features.preorder.productdetails.ProductDetailsFragment;
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity;
import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.elnono.tenants.tenantname.features.start_order.start.main.StartOrderActivity;
import com.elnono.tenants.tenantname.features.start_order.start.main.StartOrderPresenter;
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.elnono.tenants.tenantname.managers.CheckInTrackingManager;
import com.elnono.tenants.tenantname.managers.CheckinManager;
import com.elnono.tenants.tenantname.managers.GlobalEventHandler;
import com.elnono.tenants.tenantname.managers.OC1OrderTrackingManager;
import com.elnono.tenants.tenantname.managers.OC2OrderTrackingManager;
import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.managers.PermissionsManager;
import com.elnono.tenants.tenantname.managers.SignUpManager;
import com.elnono.tenants.tenantname.managers.StampEncryptionProvider;
import com.elnono.tenants.tenantname.managers.TabTrackingManager;
import com.elnono.tenants.tenantname.managers.TopUpManager;
import com.elnono.tenants.tenantname.managers.UiSettingsProvider;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankDeepLinkActivity;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;
import com.elnono.tenants.tenantname.receivers.BirthdateNotificationPublisher;
import com.elnono.tenants.tenantname.services.GeofenceTransitionsIntentService;
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService;
import com.elnono.tenants.tenantname.ui.dialogs.BarcodeDialog;
import com.elnono.tenants.tenantname.ui.dialogs.FacebookGdprDialog;
import com.elnono.tenants.tenantname.ui.dialogs.LocationsFiltersDialog;
import com.elnono.tenants.tenantname.ui.dialogs.PreorderBasketQuantityDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.squareup.otto.Bus;

import java.util.Map;

import javax.inject.Provider;

import account.activation.AddSecondaryCredentialFragment;
import account.sections.AccountFragment;
import account.sections.AccountSectionsPresenterFactory;
import app.about.AboutFragment;
import app.about.DebugMenuInjector;
import app.about.DebugTapPresenterFactory;
import app.auth.presenter.LoginFragment;
import app.auth.presenter.LoginPresenterFactory;
import app.basket.modifier.BasketPresenterFactory;
import app.bill.checkout.presenter.BillCheckoutFragment;
import app.bill.checkout.presenter.BillPresenterFactory;
import app.bill.claim.BillSplitByItemFragment;
import app.bill.claim.ClaimedItemsPresenterFactory;
import app.bill.contract.BillMainActivityInjector;
import app.bill.contract.BillPresenter;
import app.bill.contract.BillStateFactory;
import app.bill.split.BillSplitByPercentFragment;
import app.bill.split.SplitBillPresenterFactory;
import app.bill.splittable.BillUseCaseFactory;
import app.bill.view.BillItemsPresenterFactory;
import app.bill.view.ViewBillFragment;
import app.cache.FavouriteProducts;
import app.cache.FavouriteProductsFactory;
import app.cache.LayoutCache;
import app.cache.LayoutCacheProvider;
import app.cache.LocationCache;
import app.cache.LocationCacheProvider;
import app.cache.NavMenuBuilder;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.cache.PreferenceStoreFactory;
import app.cache.ServiceProviderFactory;
import app.cache.SessionFactory;
import app.cache.SettingsProviderFactory;
import app.cache.ActionFormatter;
import app.checkin.presenter.CheckinPresenterFactory;
import app.checkout.dialogs.BarcodeDialogBinder;
import app.checkout.dialogs.CheckoutDialogSetters;
import app.checkout.dialogs.GdprDialogSetters;
import app.checkout.dialogs.EnterFieldBottomSheetFragment;
import app.checkout.dialogs.EnterFieldDialogFragment;
import app.checkout.dialogs.PaymentMethodPickerDialog;
import app.checkout.dialogs.PreorderQuantityDialog;
import app.checkout.dialogs.SessionDialogSetters;
import app.checkout.dialogs.SetDefaultTipAmountDialog;
import app.checkout.dialogs.UpdateDialogSetters;
import app.checkout.dialogs.UpdateRequiredDialog;
import app.checkout.preorder.PreOrderCheckoutFragment;
import app.checkout.preorder.PreOrderCheckoutPresenterFactory;
import app.checkout.summary.PaymentOptionsHelper;
import app.checkout.summary.PaymentOptionsHelperFactory;
import app.core.ActivityPresenterFactory;
import app.core.AppResources;
import app.core.AppReviewPrompter;
import app.core.AppReviewPrompterFactory;
import app.core.AvatarManagerFactory;
import app.core.AvatarPresenterFactory;
import app.core.Basket;
import app.core.BasketFactory;
import app.core.BrightnessManager;
import app.core.CheckInManager;
import app.core.CheckInManagerFactory;
import app.core.CheckInTrackingManagerFactory;
import app.core.ConfigDataManagerFactory;
import app.core.DelegateFactory;
import app.core.DeviceIdProvider;
import app.core.DeviceIdProviderFactory;
import app.core.FavouriteManager;
import app.core.FavouriteManagerFactory;
import app.core.FcmTokenManager;
import app.core.FcmTokenManagerFactory;
import app.core.FragmentViewCreator;
import app.core.GdprAgreementText;
import app.core.GdprTextHelperFactory;
import app.core.GeofenceManager;
import app.core.GeofenceManagerFactory;
import app.core.GlobalEventHandlerFactory;
import app.core.LayoutEngineFactory;
import app.core.LegalDocumentLoader;
import app.core.LegalDocumentLoaderFactory;
import app.core.LocalStoreFactory;
import app.core.LocationClient;
import app.core.LocationTracker;
import app.core.LocationTrackerFactory;
import app.core.LogoutHandler;
import app.core.NfcHelper;
import app.core.NotificationHelper;
import app.core.OrderManager;
import app.core.OrderTrackingManagerFactory;
import app.core.OrderTrackingManagerFactory2;
import app.core.PaymentHelperFactory;
import app.core.PaymentMethodManagerFactory;
import app.core.PaymentSdkManager;
import app.core.PaymentSdkManagerFactory;
import app.core.PermissionsManagerFactory;
import app.core.PlaceholderResolver;
import app.core.PrepayChecker;
import app.core.PrepayCheckerFactory;
import app.core.ProgressDialogHelper;
import app.core.RepositoryFactory;
import app.core.ServiceFactory;
import app.core.SignUpManagerFactory;
import app.core.StampEncryptionProviderFactory;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.core.TipCalculatorFactory;
import app.core.TopUpManagerFactory;
import app.core.VibrationHelper;
import app.core.VibrationHelperFactory;
import app.debug.settings.DebugFragment;
import app.debug.settings.DefaultDialogFactory;
import app.debug.settings.DialogBinder;
import app.di.AppModule;
import app.di.ContextFactory;
import app.di.EventBusFactory;
import app.di.GsonFactory;
import app.di.MarkwonFactory;
import app.di.NotificationsManagerFactory;
import app.di.PhoneFormatterFactory;
import app.di.PhoneNumberUtilFactory;
import app.di.ResourceManagerFactory;
import app.di.ResourcesFactory;
import app.di.SdkFactory;
import app.di.SharedPreferencesFactory;
import app.di.TabTrackingManagerFactory;
import app.di.TemplatedUiBuilderFactory;
import app.di.TemplatedUiSettingsFactory;
import app.di.TenantComponent;
import app.di.UiManagerFactory;
import app.di.UiSettingsProviderFactory;
import app.entry.launch.DeepLinkInjector;
import app.entry.launch.EntryActivityFactory;
import app.entry.launch.EntryModule;
import app.entry.launch.EntryPresenterFactory;
import app.entry.launch.EntryScopeFactory;
import app.feature.browserhelper.BrowserCallbackBinder;
import app.features.startorder.StartOrderPresenterBase;
import app.feature.nativescreen.NativeFragmentInjector;
import app.feature.nativescreen.NativeScreenFragment;
import app.feature.nativescreen.NativeScreenFragmentFactory;
import app.filter.model.PreOrderUseCaseFactory;
import app.gdpr.injection.ConfigSettingsDialogFragment;
import app.gdpr.injection.GdprPresenterInjector;
import app.gdpr.presentation.GdprEnrollmentFragment;
import app.gdpr.presentation.GdprEnrollmentFragmentInjector;
import app.gdpr.presentation.GdprEnrollmentPresenterFactory;
import app.gpay.judo.PaymentHandlerFactory;
import app.gpay.judo.PaymentHandlerProvider;
import app.localization.Localization;
import app.location.details.contract.LocationDetailsInjector;
import app.location.details.contract.LocationDetailsPresenterFactory;
import app.location.details.presenter.CheckinManagerFactory;
import app.location.details.presenter.CheckinProviders;
import app.location.details.presenter.MainFragment;
import app.location.details.presenter.ProvideCheckinPresenterFactory;
import app.location.details.presenter.ProvideLayoutEngineFactory;
import app.location.details.presenter.ProvideLayoutEngineProviderFactory;
import app.location.details.presenter.ProvideOrderManagerFactory;
import app.location.details.presenter.SecretDjPresenterFactory;
import app.locations.select.LocationPresenterFactory;
import app.locations.select.LocationsFragmentInjector;
import app.login.reset.ResetFragment;
import app.login.reset.ResetFragmentInjector;
import app.login.reset.ResetPresenterFactory;
import app.markdown.ui.MarkdownFragment;
import app.markdown.ui.MarkdownFragmentFactory;
import app.markdown.ui.MarkdownFragmentInjector;
import app.menu.listeners.ClickListenerFactory;
import app.mobile.tenant.core.features.main.locations.list.LocationsPresenter;
import app.menu.listeners.ModuleViewFactory;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.mvp.binding.BaseCheckoutFragment;
import app.mvp.binding.PresenterBinder;
import app.navigation.FragmentNavigator;
import app.navigation.FragmentNavigatorFactory;
import app.navigation.Navigator;
import app.navigation.SecondaryNavigatorFactory;
import app.onboarding.facebook.OnboardingFragment;
import app.onboarding.facebook.OnboardingFragmentInjector;
import app.onboarding.facebook.ResetPasswordDependenciesFactory;
import app.order.active.ActiveOrderFragment2;
import app.order.active.ActiveOrderFragmentSetters;
import app.order.active.OrderSummaryPresenterFactory;
import app.order.presentation.DefaultOrderPresenterFactory;
import app.paybybank.inject.PayByBankActivityInjector;
import app.paybybank.inject.PayByBankManagerFactory;
import app.payment.autotopup.AutoTopUpPresenter_Factory;
import app.payment.autotopup.RegisteredPaymentMethodFragment;
import app.payment.cards.CardManagerFactory;
import app.payment.cards.CardManagerFactoryProvider;
import app.payment.googlepay.GooglePayManagerFactory;
import app.payment.stripe.ui.RegisterCardDialog;
import app.pdfviewer.di.PdfViewerInjector;
import app.pepper.api.PepperApi;
import app.pepper.events.network.ActionLoader;
import app.pepper.events.network.ActionLoaderFactory;
import app.pepper.events.network.AddOnService;
import app.pepper.events.network.AddOnServiceModule;
import app.pepper.events.network.AddOnServiceProvider;
import app.pepper.events.network.HeaderInterceptor;
import app.pepper.events.network.HeaderInterceptorFactory;
import app.preorder.PreOrderActivityBinder;
import app.preorder.basket2.BasketFragmentInjector;
import app.preorder.basket2.PreOrderBasketPresenterFactory;
import app.preorder.basket2.RecentOrderItemsFragment;
import app.preorder.basketview.PreOrderBasketFragment;
import app.preorder.favourites.FavouritesFragmentInjector;
import app.preorder.favourites.FavouritesPresenterFactory;
import app.preorder.main.PreOrderFragmentInjector;
import app.preorder.menu.MenuFragmentInjector;
import app.preorder.menu.MenuPresenterFactory;
import app.preorder.menu2.PreOrderInjector;
import app.preorder.menu2.PreOrderMenuFragment;
import app.preorder.menu2.PreOrderMenuPresenterFactory;
import app.preorder.productdetails.ProductDetailsInjector;
import app.preorder.productdetails.ProductDetailsOc2Fragment;
import app.preorder.productdetails.ProductDetailsPresenterFactory;
import app.preorder.tags.TagsPresenterFactory;
import app.receipt.ActionDetailsFragment;
import app.receipt.ReceiptPresenterFactory;
import app.receipt.ReceiptPresenterInjector;
import app.receivers.BirthdateNotificationPublisherInjector;
import app.resetpassword.ui.ResetPasswordFragment;
import app.resetpassword.ui.ResetPasswordPresenterFactory;
import app.reward.details.DonateFieldInjector;
import app.reward.details.DonatePresenterFactory;
import app.reward.details.RewardDetailsDialog;
import app.screens.ScreenManager;
import app.sdk.di.CoreModuleFactory;
import app.sdk.di.PlatformModule;
import app.services.fcm.inject.PepperFcmServiceInjector;
import app.services.inject.GeofenceTransitionsIntentServiceInjector;
import app.signup.SignUpPresenterFactory;
import app.signup.activation.ActivationFragment;
import app.signup.activation.ActivationFragmentInjector;
import app.signup.dob.DobPresenterImpl_Factory;
import app.signup.dob.EnterDobFragment;
import app.signup2.SignUpFragment;
import app.signup2.SignUpInjector;
import app.signup2.SignUpViewModelFactory;
import app.tabs.start.OpenOrJoinTabFragment;
import app.tabs.start.OpenOrJoinTabPresenter;
import app.tabs.start.StartTabPresenterFactory;
import app.ui.actions.ActionsFragment;
import app.ui.actions.ActionsPresenterFactory;
import app.ui.base.BaseActivityInjector;
import app.ui.base.BaseDialogFragment;
import app.ui.base.BaseDialogFragmentInjector;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseMvpBottomSheetDialogFragment;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BasePresenter;
import app.ui.base.BottomSheetInjector;
import app.ui.base.MvpDialogFragment;
import app.ui.base.MvpDialogFragmentInjector;
import app.ui.base.MvpFragment;
import app.ui.base.MvpFragmentInjector;
import app.ui.base.MvpFragmentInjector2;
import app.ui.startup.StartupPresenterImpl_Factory;
import app.ui.timeslot.TimeSlotPickerFragment;
import app.util.BarcodeGenerator;
import app.util.BarcodeGeneratorFactory;
import app.util.CredentialValidator;
import app.util.ErrorHandler;
import app.util.ExternalAppLauncher;
import app.util.ExternalAppLauncherFactory;
import app.util.OrderBillCalculator;
import app.versioning.VersioningModule;
import app.versioning.VersioningRepository;
import app.versioning.VersioningRepositoryFactory;
import app.versioning.VersioningService;
import app.versioning.VersioningServiceFactory;
import app.vouchers.redeem.RedeemPresenterFactory;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import f.k.a.a.g.c.referral.GenerateReferralCodePresenterFactory;
import f.k.a.a.g.c.referral.ReferFragmentInjector;
import f.k.a.a.g.c.userdetails.ProfileEditPresenterFactory;
import f.k.a.a.g.c.userdetails.UserDetailsFragment;
import io.noties.markwon.Markwon;
import loyalty.physicalstamp.award.presenter.AwardActionFragment;
import loyalty.physicalstamp.award.presenter.PointsPresenterFactory;
import preferences.tip.TipPreferencesFragment;
import preferences.tip.TipPreferencesFragmentInjector;
import preferences.tip.TipPreferencesPresenterImplFactory;
import preorder.dialog.SimpleProductDialog;
import tenant.tabs.join.JoinTabFragment;
import tenant.tabs.join.JoinTabPinPresenterFactory;
import app.locations.select.StartOrderToTableManualFragment;
import payment.card.obtainer.CardObtainerFactory;
import payment.card.obtainer.CardObtainerFactoryProvider;

/**
 * The app's object graph, written by hand in the shape of the component Dagger generates from
 * TenantComponent: the app-wide bindings are built once through the modules' and classes'
 * factories, each activity gets a subcomponent holding its activity-wide bindings (navigator,
 * progress dialogs, location and payment helpers, the use cases its screens share), and every
 * activity, fragment, dialog, service and receiver is injected through DispatchingAndroidInjector.
 * Bindings that no factory provides (the activity instance, ProgressDialogHelper, the presenters
 * a parent shares with its child screens, StartOrderPresenter and LocationsPresenter, which have
 * no factory) are provided here.
 */
public final class DaggerAppComponent implements TenantComponent {
  /**
   * Module instances that the provide factories call into. Builder.build makes each one once with
   * its no-argument constructor, and the component keeps it for its whole life, so every binding
   * from one module goes through the same module object.
   */
  private final AppModule appModule;

  private final VersioningModule versioningModule;

  private final PlatformModule platformModule;

  private final AddOnServiceModule addOnServiceModule;

  /**
   * Hands back the one application object given to the builder. The app-wide bindings that need a
   * Context take it from provideContextProvider, which is derived from this, so they are built on
   * the application rather than on any activity.
   */
  private Provider<TenantApplication> seedInstanceProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Bus> provideEventBusProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Markwon> provideMarkwonProvider;

  private Provider<PhoneNumberUtil> providePhoneNumberUtilProvider;

  private Provider<AppResources> provideResourceManagerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * The single PepperApi, built through AppModule with the application context.
   * injectTenantApplication fetches it before filling any field, and PepperRepository and the
   * bindings built on it are handed this same provider.
   */
  private Provider<PepperApi> provideSdkProvider;

  /**
   * Built from the SharedPreferences and Gson singletons and handed to many managers, presenters
   * and screens. Because it is a single instance, all of them work on the same store object.
   */
  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<PepperRepository> pepperRepositoryProvider;

  /**
   * Built from the resource manager, PepperRepository and PreferenceStore, so those three must be
   * wired before it in initialize. Many later app-wide and activity-wide bindings take it in turn.
   */
  private Provider<TenantSettingsRepository> tenantSettingsRepositoryProvider;

  private Provider<CredentialValidator> providePhoneFormatterProvider;

  private Provider<NotificationHelper> provideNotificationsManagerProvider;

  private Provider<UiSettingsProvider> provideUiSettingsProvider;

  private Provider<TemplatedUiSettings> provideTemplatedUiSettingsProvider;

  private Provider<ThemeStyler> provideTemplatedUiBuilderProvider;

  private Provider<LayoutCache> layoutCacheProvider;

  private Provider<ScreenManager> provideUiManagerProvider;

  private Provider<OrderBillCalculator> orderBillCalculatorProvider;

  private Provider<TabTrackingManager> provideTabTrackingManagerProvider;

  private Provider<Localization> provideLocalizationProvider;

  /**
   * Has no inputs of its own. The one instance is shared by the application's dataStore field, the
   * header interceptor, each activity's location tracker and check-in manager, and the location
   * screens.
   */
  private Provider<LocationCache> locationCacheProvider;

  private Provider<CheckInTrackingManager> checkInTrackingManagerProvider;

  private Provider<OC1OrderTrackingManager> oC1OrderTrackingManagerProvider;

  private Provider<OC2OrderTrackingManager> oC2OrderTrackingManagerProvider;

  private Provider<VersioningService> provideVersioningServiceProvider;

  private Provider<VersioningRepository> versioningRepositoryProvider;

  private Provider<FavouriteProducts> favouriteProductsProvider;

  /**
   * One Basket for the whole app, built only on the event bus. It lives in this component rather
   * than an activity's, so the menu, favourites, product details, pre-order and basket screens of
   * any activity are handed the same Basket object.
   */
  private Provider<Basket> basketProvider;

  private Provider<FavouriteManager> favouriteManagerProvider;

  private Provider<FcmTokenManager> fcmTokenManagerProvider;

  private Provider<CheckInManager> checkInManagerProvider;

  private Provider<LegalDocumentLoader> legalDocumentLoaderProvider;

  private Provider<NfcHelper> nfcHelperProvider;

  private Provider<PaymentSdkManager> paymentSdkManagerProvider;

  private Provider<PrepayChecker> prepayCheckerProvider;

  private Provider<StampEncryptionProvider> stampEncryptionProvider;

  private Provider<TipCalculator> tipCalculatorProvider;

  private Provider<VibrationHelper> vibrationHelperProvider;

  private Provider<PlaceholderResolver> placeholderResolverProvider;

  private Provider<ActionFormatter> actionFormatterProvider;

  private Provider<NavMenuBuilder> navMenuBuilderProvider;

  private Provider<BarcodeGenerator> barcodeGeneratorProvider;

  private Provider<PaymentHandlerProvider> paymentHandlerProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  private Provider<AddOnService> provideAddOnServiceProvider;

  private Provider<ActionLoader> actionLoaderProvider;

  private Provider<PaymentOptionsHelper> paymentOptionsHelperProvider;

  /**
   * Private, so builder() is the only way in. It keeps the four modules for the factories, then
   * wires every app-wide provider without building any of them.
   */
  private DaggerAppComponent(AppModule appModuleParam, VersioningModule versioningModuleParam,
      PlatformModule platformModuleParam, AddOnServiceModule addOnServiceModuleParam,
      TenantApplication seedInstanceParam) {
    this.appModule = appModuleParam;
    this.versioningModule = versioningModuleParam;
    this.platformModule = platformModuleParam;
    this.addOnServiceModule = addOnServiceModuleParam;
    initialize(seedInstanceParam);
  }

  /**
   * Start of the required call order: seedInstance, then build, then inject with the same
   * application. build fails if seedInstance was skipped.
   */
  public static TenantComponent.TenantComponentBase builder() {
    return new Builder();
  }

  /**
   * Only wires providers: nothing is built until inject runs, so the component can be created
   * in the Application's constructor, before the Application has a base context.
   */
  private void initialize(final TenantApplication seedInstanceParam) {
    // Each factory keeps the Provider objects passed to its create call. A field must therefore be
    // assigned above every line that passes it. Moving a line above one of its inputs would hand
    // that factory a null provider, and the binding would break when it is first requested.
    this.seedInstanceProvider = InstanceFactory.create(seedInstanceParam);
    // DoubleCheck makes each binding lazy and single. The wrapped factory runs on the first get,
    // and every later get, from any thread, returns that same object for the life of this
    // component.
    this.provideContextProvider = DoubleCheck.provider(ContextFactory.create(appModule, seedInstanceProvider));
    this.provideEventBusProvider = DoubleCheck.provider(EventBusFactory.create(appModule));
    this.provideGsonProvider = DoubleCheck.provider(GsonFactory.create(appModule));
    this.provideMarkwonProvider = DoubleCheck.provider(MarkwonFactory.create(appModule, provideContextProvider));
    this.providePhoneNumberUtilProvider = DoubleCheck.provider(PhoneNumberUtilFactory.create(appModule));
    this.provideResourceManagerProvider = DoubleCheck.provider(ResourceManagerFactory.create(appModule, provideContextProvider));
    this.provideResourcesProvider = DoubleCheck.provider(ResourcesFactory.create(appModule, provideContextProvider));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModule, provideContextProvider));
    this.provideSdkProvider = DoubleCheck.provider(SdkFactory.create(appModule, provideContextProvider));
    // A worked example of the chaining. The first get here builds SharedPreferences, which first
    // builds the Context, then Gson, then the store. Later gets on any of the four return the
    // objects already made.
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(provideSharedPreferencesProvider, provideGsonProvider));
    // Written with its package because the imported SessionFactory is app.cache's, which the next
    // line uses for PepperRepository.
    this.errorHandlerProvider = DoubleCheck.provider(app.util.SessionFactory.create(provideEventBusProvider, provideResourceManagerProvider));
    // PepperRepository is fed the store, the SDK, the bus and the error handler. All four are
    // DoubleCheck providers, so the repository and every other binding using them share one copy
    // of each.
    this.pepperRepositoryProvider = DoubleCheck.provider(SessionFactory.create(preferenceStoreProvider, provideSdkProvider, provideEventBusProvider, errorHandlerProvider));
    this.tenantSettingsRepositoryProvider = DoubleCheck.provider(ConfigDataManagerFactory.create(provideResourceManagerProvider, pepperRepositoryProvider, preferenceStoreProvider));
    this.providePhoneFormatterProvider = DoubleCheck.provider(PhoneFormatterFactory.create(appModule, provideResourceManagerProvider, providePhoneNumberUtilProvider, tenantSettingsRepositoryProvider));
    this.provideNotificationsManagerProvider = DoubleCheck.provider(NotificationsManagerFactory.create(appModule, provideContextProvider, provideResourceManagerProvider));
    this.provideUiSettingsProvider = DoubleCheck.provider(UiSettingsProviderFactory.create(appModule, provideContextProvider, provideGsonProvider, provideResourceManagerProvider));
    this.provideTemplatedUiSettingsProvider = DoubleCheck.provider(TemplatedUiSettingsFactory.create(appModule, provideUiSettingsProvider));
    this.provideTemplatedUiBuilderProvider = DoubleCheck.provider(TemplatedUiBuilderFactory.create(appModule, provideTemplatedUiSettingsProvider, provideResourceManagerProvider));
    this.layoutCacheProvider = DoubleCheck.provider(LayoutCacheProvider.create(provideContextProvider, provideGsonProvider));
    this.provideUiManagerProvider = DoubleCheck.provider(UiManagerFactory.create(appModule, provideResourceManagerProvider, provideTemplatedUiSettingsProvider, pepperRepositoryProvider, layoutCacheProvider, provideEventBusProvider, preferenceStoreProvider));
    // Written with its package because the imported RepositoryFactory is app.core's, which the
    // activity subcomponent uses for its progress dialog helper.
    this.orderBillCalculatorProvider = DoubleCheck.provider(app.util.RepositoryFactory.create(provideResourceManagerProvider, tenantSettingsRepositoryProvider, preferenceStoreProvider));
    // Takes eight inputs, including the order bill calculator from the line above. It is one of
    // the bindings the application fetches when it is injected.
    this.provideTabTrackingManagerProvider = DoubleCheck.provider(TabTrackingManagerFactory.create(appModule, provideContextProvider, provideResourceManagerProvider, preferenceStoreProvider, provideNotificationsManagerProvider, provideEventBusProvider, orderBillCalculatorProvider, tenantSettingsRepositoryProvider));
    // The only app-wide binding taken from platformModule. The Localization is built from
    // PepperRepository, the context and tenant settings, and the application fetches it at
    // injection.
    this.provideLocalizationProvider = DoubleCheck.provider(CoreModuleFactory.create(platformModule, pepperRepositoryProvider, provideContextProvider, tenantSettingsRepositoryProvider));
    this.locationCacheProvider = DoubleCheck.provider(LocationCacheProvider.create());
    this.checkInTrackingManagerProvider = DoubleCheck.provider(CheckInTrackingManagerFactory.create(pepperRepositoryProvider, preferenceStoreProvider));
    // OC1 and OC2 order tracking are two separate singletons from two factories. The first takes
    // the order bill calculator and the second takes tenant settings. The application keeps both
    // in its own fields.
    this.oC1OrderTrackingManagerProvider = DoubleCheck.provider(OrderTrackingManagerFactory.create(pepperRepositoryProvider, preferenceStoreProvider, provideEventBusProvider, orderBillCalculatorProvider));
    this.oC2OrderTrackingManagerProvider = DoubleCheck.provider(OrderTrackingManagerFactory2.create(pepperRepositoryProvider, preferenceStoreProvider, provideEventBusProvider, tenantSettingsRepositoryProvider));
    // The versioning service comes from versioningModule alone. The repository on the next line
    // combines it with tenant settings, and BootActivity's startup presenter takes that
    // repository.
    this.provideVersioningServiceProvider = DoubleCheck.provider(VersioningServiceFactory.create(versioningModule));
    this.versioningRepositoryProvider = DoubleCheck.provider(VersioningRepositoryFactory.create(provideVersioningServiceProvider, tenantSettingsRepositoryProvider));
    this.favouriteProductsProvider = DoubleCheck.provider(FavouriteProductsFactory.create(preferenceStoreProvider));
    this.basketProvider = DoubleCheck.provider(BasketFactory.create(provideEventBusProvider));
    this.favouriteManagerProvider = DoubleCheck.provider(FavouriteManagerFactory.create(pepperRepositoryProvider, preferenceStoreProvider));
    this.fcmTokenManagerProvider = DoubleCheck.provider(FcmTokenManagerFactory.create(preferenceStoreProvider, pepperRepositoryProvider));
    this.checkInManagerProvider = DoubleCheck.provider(CheckInManagerFactory.create(provideContextProvider, preferenceStoreProvider, pepperRepositoryProvider, provideEventBusProvider, tenantSettingsRepositoryProvider));
    this.legalDocumentLoaderProvider = DoubleCheck.provider(LegalDocumentLoaderFactory.create(tenantSettingsRepositoryProvider, provideResourceManagerProvider, provideMarkwonProvider));
    this.nfcHelperProvider = DoubleCheck.provider(LocalStoreFactory.create(provideGsonProvider, tenantSettingsRepositoryProvider, provideContextProvider));
    this.paymentSdkManagerProvider = DoubleCheck.provider(PaymentSdkManagerFactory.create(provideContextProvider, tenantSettingsRepositoryProvider, preferenceStoreProvider));
    this.prepayCheckerProvider = DoubleCheck.provider(PrepayCheckerFactory.create(tenantSettingsRepositoryProvider));
    this.stampEncryptionProvider = DoubleCheck.provider(StampEncryptionProviderFactory.create(pepperRepositoryProvider));
    this.tipCalculatorProvider = DoubleCheck.provider(TipCalculatorFactory.create(preferenceStoreProvider, tenantSettingsRepositoryProvider));
    this.vibrationHelperProvider = DoubleCheck.provider(VibrationHelperFactory.create(provideContextProvider));
    this.placeholderResolverProvider = DoubleCheck.provider(PaymentHelperFactory.create(preferenceStoreProvider));
    this.actionFormatterProvider = DoubleCheck.provider(ServiceProviderFactory.create(provideResourceManagerProvider, preferenceStoreProvider, tenantSettingsRepositoryProvider));
    this.navMenuBuilderProvider = DoubleCheck.provider(SettingsProviderFactory.create(tenantSettingsRepositoryProvider, provideResourceManagerProvider));
    this.barcodeGeneratorProvider = DoubleCheck.provider(BarcodeGeneratorFactory.create(provideResourceManagerProvider, preferenceStoreProvider));
    this.paymentHandlerProvider = DoubleCheck.provider(PaymentHandlerFactory.create(tenantSettingsRepositoryProvider, paymentSdkManagerProvider, provideContextProvider));
    this.headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(tenantSettingsRepositoryProvider, preferenceStoreProvider, locationCacheProvider));
    // The add-on service is built on the header interceptor, which takes tenant settings,
    // preferences and the location cache. The action loader on the next line is built on the
    // service, and the home screen's pager adapter takes it.
    this.provideAddOnServiceProvider = DoubleCheck.provider(AddOnServiceProvider.create(addOnServiceModule, headerInterceptorProvider));
    this.actionLoaderProvider = DoubleCheck.provider(ActionLoaderFactory.create(provideAddOnServiceProvider));
    // Comes last among these because it needs tipCalculatorProvider, wired a few lines above. The
    // helper is shared by both checkout fragments, the payment method picker dialog and the bill
    // and pre-order checkout presenters.
    this.paymentOptionsHelperProvider = DoubleCheck.provider(PaymentOptionsHelperFactory.create(pepperRepositoryProvider, preferenceStoreProvider, tenantSettingsRepositoryProvider, tipCalculatorProvider));
  }

  /**
   * Entry point for the application object. It must run after build and before anything uses the
   * application's android injector or the fields injectTenantApplication sets.
   */
  @Override
  public void inject(TenantApplication arg0) {
    injectTenantApplication(arg0);
  }

  /**
   * The activities, services and receivers the app injects. Fragments and dialogs are bound in
   * each activity's subcomponent, since their presenters need the activity-wide bindings.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Keys are concrete classes: DispatchingAndroidInjector looks a factory up by the injected
    // object's own class, so inject throws for a subclass of a listed type. Sixteen is only the
    // expected size, and fourteen entries are put. The eight activities get a fresh subcomponent,
    // and the other six entry points get a plain members injection on app-wide bindings.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(16)
        .put(BootActivity.class, activitySubcomponentFactory())
        .put(WelcomeActivity.class, activitySubcomponentFactory())
        .put(MainActivity.class, activitySubcomponentFactory())
        .put(DeepLinkCatcherActivity.class, activitySubcomponentFactory())
        .put(BillMainActivity.class, activitySubcomponentFactory())
        .put(StartOrderActivity.class, activitySubcomponentFactory())
        .put(PreOrderActivity.class, activitySubcomponentFactory())
        .put(PreOrderOC2Activity.class, activitySubcomponentFactory())
        .put(PDFViewerActivity.class, injectorFactory(this::injectPDFViewerActivity))
        .put(BrowserActivity.class, injectorFactory(this::injectBrowserActivity))
        .put(PayByBankDeepLinkActivity.class, injectorFactory(this::injectPayByBankDeepLinkActivity))
        .put(PepperFcmService.class, injectorFactory(this::injectPepperFcmService))
        .put(GeofenceTransitionsIntentService.class, injectorFactory(this::injectGeofenceTransitionsIntentService))
        .put(BirthdateNotificationPublisher.class, injectorFactory(this::injectBirthdateNotificationPublisher))
        .build();
  }

  /**
   * Builds a new map and injector on every call. The empty map is for string-keyed factories, of
   * which there are none, so lookup goes only by class.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), java.util.Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Each create call runs the ActivitySubcomponentImpl constructor with the activity being
   * injected, so every activity object gets its own scoped bindings. The cast only satisfies the
   * types: an activity listed with this factory that is not a BaseMvpActivity fails with
   * ClassCastException when its subcomponent is created.
   */
  private Provider<AndroidInjector.Factory<?>> activitySubcomponentFactory() {
    return () -> (AndroidInjector.Factory<BaseMvpActivity<?, ?>>) ActivitySubcomponentImpl::new;
  }

  /**
   * A subcomponent with no bindings of its own: the factory hands back the given members
   * injection.
   */
  private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(final AndroidInjector<T> injector) {
    // The returned factory ignores the instance and hands back the same injector every time, so
    // these entry points get no per-instance bindings. The method references passed in supply the
    // inject body.
    return () -> (AndroidInjector.Factory<T>) instance -> injector;
  }

  /**
   * PepperApi is built (and so initialised, through AppModule.provideSdk) before onCreate sets
   * its user agent, base URL and token.
   */
  private TenantApplication injectTenantApplication(TenantApplication instance) {
    // Set first, so the application can dispatch injection to the activities, services and
    // receivers in the map as soon as it is handed out.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    // The returned PepperApi is dropped. The call runs only so the singleton is built here, ahead
    // of the fields below, several of which are built on PepperRepository.
    provideSdkProvider.get();
    // Each field gets the app-wide instance, so the application and every screen using the same
    // binding hold one object. eventLogger takes the event bus and dataStore takes the location
    // cache.
    instance.storageHelper = preferenceStoreProvider.get();
    instance.configDataManager = tenantSettingsRepositoryProvider.get();
    instance.checkInTrackingManager = checkInTrackingManagerProvider.get();
    instance.eventLogger = provideEventBusProvider.get();
    instance.localizableStringsManager = provideLocalizationProvider.get();
    instance.dataStore = locationCacheProvider.get();
    instance.tabTrackingManager = provideTabTrackingManagerProvider.get();
    instance.oc1OrderTrackingManager = oC1OrderTrackingManagerProvider.get();
    instance.oc2OrderTrackingManager = oC2OrderTrackingManagerProvider.get();
    return instance;
  }

  /**
   * Only app-wide bindings are used here. Its dispatching injector is built from the
   * application-level map, which lists activities, services and receivers only.
   */
  private void injectPDFViewerActivity(PDFViewerActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    PdfViewerInjector.injectRouter(instance, provideTemplatedUiBuilderProvider.get());
    PdfViewerInjector.injectPresenter(instance, errorHandlerProvider.get());
  }

  /**
   * Like the PDF viewer, it gets the application-level injector plus one binding, the templated UI
   * builder, passed through BrowserCallbackBinder.
   */
  private void injectBrowserActivity(BrowserActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    BrowserCallbackBinder.bindCallback(instance, provideTemplatedUiBuilderProvider.get());
  }

  /**
   * Only app-wide bindings are available, since this activity is mapped to a plain members
   * injection rather than a subcomponent. It takes the event bus and the payment SDK manager.
   */
  private void injectPayByBankDeepLinkActivity(PayByBankDeepLinkActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    PayByBankActivityInjector.injectAppSettings(instance, provideEventBusProvider.get());
    PayByBankActivityInjector.injectPaymentRepository(instance, paymentSdkManagerProvider.get());
  }

  /**
   * No android injector is set for this service. Its injector helper receives six app-wide
   * bindings, among them the FCM token manager, PepperRepository and tenant settings.
   */
  private void injectPepperFcmService(PepperFcmService instance) {
    PepperFcmServiceInjector.injectAppSettings(instance, provideEventBusProvider.get());
    PepperFcmServiceInjector.injectLocationStore(instance, fcmTokenManagerProvider.get());
    PepperFcmServiceInjector.injectNotificationRepository(instance, preferenceStoreProvider.get());
    PepperFcmServiceInjector.injectOrderRepository(instance, provideNotificationsManagerProvider.get());
    PepperFcmServiceInjector.injectTokenStore(instance, pepperRepositoryProvider.get());
    PepperFcmServiceInjector.injectUserRepository(instance, tenantSettingsRepositoryProvider.get());
  }

  /**
   * Needs only the app-wide CheckInManager, built in initialize from the context, store,
   * repository, bus and tenant settings.
   */
  private void injectGeofenceTransitionsIntentService(GeofenceTransitionsIntentService instance) {
    GeofenceTransitionsIntentServiceInjector.injectGeofenceRepository(instance, checkInManagerProvider.get());
  }

  /**
   * Takes the event bus and the preference store. Like the services, it gets no dispatching
   * injector.
   */
  private void injectBirthdateNotificationPublisher(BirthdateNotificationPublisher instance) {
    BirthdateNotificationPublisherInjector.injectAppSettings(instance, provideEventBusProvider.get());
    BirthdateNotificationPublisherInjector.injectNotificationRepository(instance, preferenceStoreProvider.get());
  }

  /**
   * Collects the application before build. The four modules need no arguments and are made fresh
   * in build.
   */
  private static final class Builder extends TenantComponent.TenantComponentBase {
    private TenantApplication seedInstance;

    @Override
    public void seedInstance(TenantApplication arg0) {
      // A null application is refused here with a NullPointerException, so it never reaches a
      // factory.
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public TenantComponent build() {
      // Throws IllegalStateException when seedInstance was never called, so a component cannot be
      // built without its application.
      Preconditions.checkBuilderRequirement(seedInstance, TenantApplication.class);
      return new DaggerAppComponent(new AppModule(), new VersioningModule(), new PlatformModule(), new AddOnServiceModule(), seedInstance);
    }
  }

  /**
   * One activity's subcomponent. Its bindings live as long as the activity and are shared by the
   * fragments and dialogs it hosts, which are injected through its DispatchingAndroidInjector.
   */
  private final class ActivitySubcomponentImpl implements AndroidInjector<BaseMvpActivity<?, ?>> {
    private final BaseMvpActivity<?, ?> activity;

    /**
     * One CheckinProviders per activity. It is passed to the check-in manager and to the home
     * screen's layout, click listener and order factories, so all of them get the same object
     * within one activity.
     */
    private final CheckinProviders checkinProviders = new CheckinProviders();

    /**
     * Hands back the activity being injected. Many helpers below are built with it rather than
     * with the application context, which ties them to this activity's subcomponent.
     */
    private final Provider<BaseMvpActivity<?, ?>> activityProvider;

    private final Provider<FragmentNavigator> fragmentNavigatorProvider;

    private final Provider<Navigator> navigatorProvider;

    /**
     * One progress dialog helper per activity. Many presenters and managers of this activity's
     * screens take it, so they share this one helper.
     */
    private final Provider<ProgressDialogHelper> progressDialogHelperProvider;

    private final Provider<GlobalEventHandler> globalEventHandlerProvider;

    private final Provider<PermissionsManager> permissionsManagerProvider;

    private final Provider<LocationClient> locationClientProvider;

    private final Provider<LocationTracker> locationTrackerProvider;

    private final Provider<AvatarManager> avatarManagerProvider;

    private final Provider<GeofenceManager> geofenceManagerProvider;

    private final Provider<LogoutHandler> logoutHandlerProvider;

    private final Provider<BrightnessManager> brightnessManagerProvider;

    private final Provider<DeviceIdProvider> deviceIdProvider;

    private final Provider<AppReviewPrompter> appReviewPrompterProvider;

    private final Provider<TopUpManager> topUpManagerProvider;

    private final Provider<ExternalAppLauncher> externalAppLauncherProvider;

    private final Provider<GooglePayManager> googlePayManagerProvider;

    private final Provider<PayByBankManager> payByBankManagerProvider;

    private final Provider<CardObtainerFactory> cardObtainerFactoryProvider;

    private final Provider<CardManagerFactory> cardManagerFactoryProvider;

    private final Provider<PaymentMethodManager> paymentMethodManagerProvider;

    private final Provider<GdprAgreementText> gdprAgreementTextProvider;

    private final Provider<OrderManager> orderManagerProvider;

    private final Provider<SignUpManager> signUpManagerProvider;

    private final Provider<BillUseCase> billUseCaseProvider;

    /**
     * One BillPresenter per activity. BillMainActivity's own presenter and its view-bill,
     * split-by-item, split-by-percent and checkout screens all get this same object.
     */
    private final Provider<BillPresenter> billPresenterProvider;

    /**
     * The pre-order use case shared by PreOrderOC2Activity and its menu, basket, product details,
     * recent items and checkout screens.
     */
    private final Provider<PreOrderUseCase> preOrderUseCaseProvider;

    /**
     * Holds the StartOrderPresenter that is both StartOrderActivity's presenter and an input of
     * the manual table screen's presenter.
     */
    private final Provider<StartOrderPresenterBase> startOrderPresenterProvider;

    private final Provider<CheckinManager> checkinManagerProvider;

    /**
     * Same ordering rule as initialize: each provider is assigned before any line that passes it.
     * For example, progressDialogHelperProvider comes before the avatar, top-up, card, order and
     * use case providers that take it.
     */
    private ActivitySubcomponentImpl(BaseMvpActivity<?, ?> activity) {
      this.activity = activity;
      // Every DoubleCheck below is scoped to this subcomponent. A second activity therefore gets
      // new instances of these, while the app-wide providers it uses stay shared.
      this.activityProvider = InstanceFactory.<BaseMvpActivity<?, ?>>create(activity);
      this.fragmentNavigatorProvider = DoubleCheck.provider(FragmentNavigatorFactory.create(activityProvider));
      this.navigatorProvider = DoubleCheck.provider(SecondaryNavigatorFactory.create(activityProvider, fragmentNavigatorProvider));
      // Uses app.core's RepositoryFactory, built from this activity and the app-wide templated UI
      // builder.
      this.progressDialogHelperProvider = DoubleCheck.provider(RepositoryFactory.create(activityProvider, provideTemplatedUiBuilderProvider));
      this.globalEventHandlerProvider = DoubleCheck.provider(GlobalEventHandlerFactory.create(activityProvider, provideEventBusProvider));
      this.permissionsManagerProvider = DoubleCheck.provider(PermissionsManagerFactory.create(activityProvider, provideEventBusProvider));
      this.locationClientProvider = DoubleCheck.provider(DelegateFactory.create(activityProvider));
      // Combines this activity's location client and permissions manager with the app-wide bus and
      // location cache. The main activity's presenter and the manual table screen take it.
      this.locationTrackerProvider = DoubleCheck.provider(LocationTrackerFactory.create(activityProvider, locationClientProvider, permissionsManagerProvider, provideEventBusProvider, locationCacheProvider));
      this.avatarManagerProvider = DoubleCheck.provider(AvatarManagerFactory.create(activityProvider, preferenceStoreProvider, permissionsManagerProvider, navigatorProvider, provideTemplatedUiSettingsProvider, provideEventBusProvider, pepperRepositoryProvider, progressDialogHelperProvider));
      // Takes the application context rather than the activity, yet it is still kept per
      // subcomponent, so each activity has its own geofence manager.
      this.geofenceManagerProvider = DoubleCheck.provider(GeofenceManagerFactory.create(provideContextProvider, preferenceStoreProvider, locationClientProvider, tenantSettingsRepositoryProvider));
      // The logout handler is built on this activity's geofence and avatar managers, the store,
      // the context and notifications. Every activity gets it as its logout manager, and
      // BootActivity's and MainActivity's presenters also take it.
      this.logoutHandlerProvider = DoubleCheck.provider(AvatarPresenterFactory.create(geofenceManagerProvider, avatarManagerProvider, preferenceStoreProvider, provideContextProvider, provideNotificationsManagerProvider));
      this.brightnessManagerProvider = DoubleCheck.provider(ActivityPresenterFactory.create(activityProvider));
      this.deviceIdProvider = DoubleCheck.provider(DeviceIdProviderFactory.create(activityProvider, tenantSettingsRepositoryProvider, preferenceStoreProvider));
      this.appReviewPrompterProvider = DoubleCheck.provider(AppReviewPrompterFactory.create(activityProvider, tenantSettingsRepositoryProvider));
      this.topUpManagerProvider = DoubleCheck.provider(TopUpManagerFactory.create(activityProvider, pepperRepositoryProvider, progressDialogHelperProvider, preferenceStoreProvider, tenantSettingsRepositoryProvider));
      this.externalAppLauncherProvider = DoubleCheck.provider(ExternalAppLauncherFactory.create(activityProvider, tenantSettingsRepositoryProvider));
      this.googlePayManagerProvider = DoubleCheck.provider(GooglePayManagerFactory.create(tenantSettingsRepositoryProvider, activityProvider, provideEventBusProvider, provideResourceManagerProvider, paymentHandlerProvider, pepperRepositoryProvider));
      this.payByBankManagerProvider = DoubleCheck.provider(PayByBankManagerFactory.create(tenantSettingsRepositoryProvider, activityProvider, provideEventBusProvider, provideResourceManagerProvider, paymentSdkManagerProvider));
      this.cardObtainerFactoryProvider = DoubleCheck.provider(CardObtainerFactoryProvider.create(tenantSettingsRepositoryProvider, activityProvider, paymentSdkManagerProvider, provideEventBusProvider, errorHandlerProvider, progressDialogHelperProvider, pepperRepositoryProvider));
      this.cardManagerFactoryProvider = DoubleCheck.provider(CardManagerFactoryProvider.create(pepperRepositoryProvider, preferenceStoreProvider, progressDialogHelperProvider));
      // Built on the card obtainer and card manager factories above. All three are kept per
      // activity, and the bill checkout, pre-order checkout and payment method screens share them.
      this.paymentMethodManagerProvider = DoubleCheck.provider(PaymentMethodManagerFactory.create(cardObtainerFactoryProvider, cardManagerFactoryProvider));
      this.gdprAgreementTextProvider = DoubleCheck.provider(GdprTextHelperFactory.create(navigatorProvider, provideResourceManagerProvider));
      this.orderManagerProvider = DoubleCheck.provider(ServiceFactory.create(pepperRepositoryProvider, preferenceStoreProvider, progressDialogHelperProvider));
      // Takes the activity's device id provider and progress dialog. WelcomeActivity's presenter,
      // the date of birth screen and the sign-up screen share it.
      this.signUpManagerProvider = DoubleCheck.provider(SignUpManagerFactory.create(pepperRepositoryProvider, provideResourceManagerProvider, providePhoneFormatterProvider, tenantSettingsRepositoryProvider, deviceIdProvider, progressDialogHelperProvider, preferenceStoreProvider));
      // Needs the activity's Google Pay and pay-by-bank managers, so it exists per activity.
      // billPresenterProvider and the bill screens take it.
      this.billUseCaseProvider = DoubleCheck.provider(BillUseCaseFactory.create(pepperRepositoryProvider, preferenceStoreProvider, tenantSettingsRepositoryProvider, errorHandlerProvider, orderBillCalculatorProvider, googlePayManagerProvider, payByBankManagerProvider, provideResourceManagerProvider, progressDialogHelperProvider));
      // The factory is adapted to Provider<BillPresenter> through its get method so that
      // DoubleCheck can wrap it. DoubleCheck then keeps the first result for the life of the
      // activity.
      this.billPresenterProvider = DoubleCheck.provider((Provider<BillPresenter>) BillStateFactory.create(billUseCaseProvider, progressDialogHelperProvider, provideResourceManagerProvider)::get);
      // Like the bill use case, it needs the activity's payment managers and progress dialog, and
      // it is kept once per activity.
      this.preOrderUseCaseProvider = DoubleCheck.provider(PreOrderUseCaseFactory.create(pepperRepositoryProvider, preferenceStoreProvider, progressDialogHelperProvider, provideResourceManagerProvider, tenantSettingsRepositoryProvider, tipCalculatorProvider, googlePayManagerProvider, payByBankManagerProvider, errorHandlerProvider));
      // StartOrderPresenter has no factory, so the lambda builds it from seven bindings.
      // DoubleCheck runs the lambda once, so those bindings are fetched only on the first request.
      this.startOrderPresenterProvider = DoubleCheck.provider((Provider<StartOrderPresenterBase>) () -> new StartOrderPresenter(nfcHelperProvider.get(), pepperRepositoryProvider.get(), progressDialogHelperProvider.get(), navigatorProvider.get(), provideResourceManagerProvider.get(), avatarManagerProvider.get(), tenantSettingsRepositoryProvider.get()));
      // Built with this subcomponent's CheckinProviders and navigator. The home screen's click
      // listeners and presenter, built later for this activity, get this same manager.
      this.checkinManagerProvider = DoubleCheck.provider(CheckinManagerFactory.create(checkinProviders, pepperRepositoryProvider, locationCacheProvider, progressDialogHelperProvider, navigatorProvider, provideEventBusProvider, preferenceStoreProvider, provideResourceManagerProvider, tenantSettingsRepositoryProvider, barcodeGeneratorProvider));
    }

    /**
     * Runs once per activity, on the subcomponent that was just created for it.
     */
    @Override
    public void inject(BaseMvpActivity<?, ?> instance) {
      // The raw alias lets the wildcard-typed activity be passed to BaseActivityInjector's
      // setters.
      BaseMvpActivity raw = instance;
      // Fragments hosted directly by the activity go through a new fragment map with no parent
      // presenter, so no child screen receives the activity's presenter.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, fragmentInjector(null));
      BaseActivityInjector.setEventBus(raw, provideEventBusProvider.get());
      BaseActivityInjector.setNavigationManager(raw, fragmentNavigatorProvider.get());
      BaseActivityInjector.setGlobalEventHandler(raw, globalEventHandlerProvider.get());
      BaseActivityInjector.setLogoutManager(raw, logoutHandlerProvider.get());
      BaseActivityInjector.setNavigationCallback(raw, navigatorProvider.get());
      BaseActivityInjector.setStorageHelper(raw, preferenceStoreProvider.get());
      BaseActivityInjector.setTheme(raw, provideTemplatedUiSettingsProvider.get());
      BaseActivityInjector.setUiDecorator(raw, provideTemplatedUiBuilderProvider.get());
      // activityPresenter throws IllegalArgumentException for a type it does not list. The members
      // set above stay in place when that happens.
      BaseActivityInjector.setPresenter(raw, activityPresenter(instance));
      // Extra members for three activities only; the others stop after the common setters. The
      // DeepLinkCatcherActivity presenter injected here comes from a fresh EntryPresenterFactory
      // each time, so it is a separate object from the presenter set above.
      if (instance instanceof DeepLinkCatcherActivity) {
        DeepLinkInjector.injectPresenter((DeepLinkCatcherActivity) instance, EntryPresenterFactory.create(preferenceStoreProvider, provideEventBusProvider, nfcHelperProvider, provideResourceManagerProvider, provideContextProvider).get());
      } else if (instance instanceof BillMainActivity) {
        BillMainActivityInjector.inject((BillMainActivity) instance, progressDialogHelperProvider.get());
      } else if (instance instanceof PreOrderOC2Activity) {
        PreOrderOC2Activity preOrderActivity = (PreOrderOC2Activity) instance;
        // The OC2 activity and its child screens are handed the same use case object from the
        // scoped provider.
        PreOrderActivityBinder.setUseCase(preOrderActivity, preOrderUseCaseProvider.get());
        PreOrderActivityBinder.setBasket(preOrderActivity, provideResourceManagerProvider.get());
        preOrderActivity.configDataManager = tenantSettingsRepositoryProvider.get();
      }
    }

    /**
     * The first matching instanceof wins. Most branches build a new presenter through a factory,
     * while BillMainActivity and StartOrderActivity take the activity-scoped presenters their
     * fragments also use.
     */
    private BasePresenter<?> activityPresenter(BaseMvpActivity<?, ?> instance) {
      if (instance instanceof BootActivity) {
        // BootActivity's startup presenter takes seven inputs, among them the versioning
        // repository, localization and the logout handler.
        return StartupPresenterImpl_Factory.create(provideUiManagerProvider, preferenceStoreProvider, versioningRepositoryProvider, provideResourceManagerProvider, logoutHandlerProvider, provideLocalizationProvider, tenantSettingsRepositoryProvider).get();
      } else if (instance instanceof WelcomeActivity) {
        return SignUpPresenterFactory.create(signUpManagerProvider).get();
      } else if (instance instanceof MainActivity) {
        return CheckinPresenterFactory.create(pepperRepositoryProvider, preferenceStoreProvider, provideEventBusProvider, locationTrackerProvider, geofenceManagerProvider, avatarManagerProvider, locationCacheProvider, progressDialogHelperProvider, fcmTokenManagerProvider, logoutHandlerProvider, provideTemplatedUiSettingsProvider, tenantSettingsRepositoryProvider, deviceIdProvider).get();
      } else if (instance instanceof DeepLinkCatcherActivity) {
        // A fresh EntryModule for each injection. EntryActivityFactory's result is dropped, so
        // that line runs only for its effect. EntryScopeFactory then builds the presenter from the
        // same module.
        EntryModule entryModule = new EntryModule();
        EntryActivityFactory.create(entryModule, InstanceFactory.create((DeepLinkCatcherActivity) instance)).get();
        return EntryScopeFactory.create(entryModule).get();
      } else if (instance instanceof BillMainActivity) {
        return billPresenterProvider.get();
      } else if (instance instanceof StartOrderActivity) {
        return startOrderPresenterProvider.get();
      } else if (instance instanceof PreOrderActivity) {
        // The OC1 PreOrderActivity's presenter comes from a factory with no inputs.
        return DefaultOrderPresenterFactory.create().get();
      } else if (instance instanceof PreOrderOC2Activity) {
        // Written in full because three classes are named PreOrderPresenterFactory (app.preorder,
        // app.preorder.main and app.preorder.basketview). This one is the activity's, built on the
        // scoped use case.
        return app.preorder.PreOrderPresenterFactory.create(preOrderUseCaseProvider).get();
      }
      // Reached only by an activity mapped to the subcomponent factory but missing from the
      // branches above. The message names its class.
      throw new IllegalArgumentException("No presenter bound for " + instance.getClass().getName());
    }

    /**
     * The fragments and dialogs an activity (or, for child screens, a fragment) can host. The
     * parent presenter, when given, is the one a child screen shares with its parent (the open or
     * join tab screen and its pin entry).
     */
    private DispatchingAndroidInjector<Object> fragmentInjector(final Object parentPresenter) {
      // One factory serves every screen. Its create ignores the given fragment and returns an
      // injector that runs injectFragment on the instance, with the parent presenter captured
      // here.
      Provider<AndroidInjector.Factory<?>> factory = () -> (AndroidInjector.Factory<Object>) fragment -> instance -> injectFragment(instance, parentPresenter);
      // Fragments and dialogs alike. Injecting a screen missing from this array throws in the
      // dispatching injector, even when injectFragment has a branch for it.
      Class<?>[] screens = {
          AboutFragment.class, AccountFragment.class, ActionDetailsFragment.class, ActionsFragment.class,
          ActivationFragment.class, ActiveOrderFragment.class, ActiveOrderFragment2.class,
          AddSecondaryCredentialFragment.class, AwardActionFragment.class, BasketFragment.class,
          BillCheckoutFragment.class, BillSplitByItemFragment.class, BillSplitByPercentFragment.class,
          DebugFragment.class, EnterDobFragment.class, FavouritesFragment.class, FiltersFragment.class,
          GdprEnrollmentFragment.class, JoinTabFragment.class, LocationDetailsFragment.class,
          LocationsFragment.class, LoginFragment.class, MainFragment.class, MarkdownFragment.class,
          MenuFragment.class, NativeScreenFragment.class, OnboardingFragment.class,
          OpenOrJoinTabFragment.class, PreOrderBasketFragment.class, PreOrderCheckoutFragment.class,
          PreOrderFragment.class, PreOrderMenuFragment.class, ProductDetailsFragment.class,
          ProductDetailsOc2Fragment.class, RecentOrderItemsFragment.class, ReferFragment.class,
          RegisteredPaymentMethodFragment.class, ResetFragment.class, ResetPasswordFragment.class,
          SignUpFragment.class, StartOrderToTableManualFragment.class, TipPreferencesFragment.class,
          UserDetailsFragment.class, ViewBillFragment.class, VouchersFragment.class,
          BarcodeDialog.class, ConfigSettingsDialogFragment.class, CustomDialog.class, EnterFieldBottomSheetFragment.class,
          EnterFieldDialogFragment.class, FacebookGdprDialog.class, LocationsDialogFragment.class,
          LocationsFiltersDialog.class, PaymentMethodPickerDialog.class, PreorderBasketQuantityDialog.class,
          PreorderQuantityDialog.class, RegisterCardDialog.class, RewardDetailsDialog.class,
          SetDefaultTipAmountDialog.class, SimpleProductDialog.class, TimeSlotPickerFragment.class,
          UpdateRequiredDialog.class};
      // Sized to the array, and every key maps to the same factory. The array, map and injector
      // are rebuilt on each call, that is for each activity and each fragment or dialog injected.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> map = MapBuilder.newMapBuilder(screens.length);
      for (Class<?> screen : screens) {
        map.put(screen, factory);
      }
      return DispatchingAndroidInjector_Factory.newInstance(map.build(), java.util.Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Base members come from the first branch whose type matches, so a class that fits two
     * branches takes the earlier one. A screen that fits none still gets its own members below.
     * Only the three MVP kinds get a presenter, and each passes it on as the parent of its own
     * children.
     */
    private void injectFragment(Object instance, Object parentPresenter) {
      if (instance instanceof MvpFragment) {
        // fragmentPresenter runs before any member is set, so an MVP screen with no presenter
        // branch throws before its injector or bus is assigned.
        injectMvpFragment((MvpFragment) instance, fragmentPresenter(instance, parentPresenter));
      } else if (instance instanceof BaseMvpFragment) {
        injectBaseMvpFragment((BaseMvpFragment) instance, fragmentPresenter(instance, parentPresenter));
      } else if (instance instanceof MvpDialogFragment) {
        injectMvpDialogFragment((MvpDialogFragment) instance, fragmentPresenter(instance, parentPresenter));
      } else if (instance instanceof BaseMvpBottomSheetDialogFragment) {
        // Bottom sheets take no presenter, so fragmentPresenter needs no branch for them.
        injectBottomSheet((BaseMvpBottomSheetDialogFragment) instance);
      } else if (instance instanceof BaseDialogFragment) {
        // Plain dialogs get only the child injector and the UI decorator.
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector((BaseDialogFragment) instance, fragmentInjector(null));
        BaseDialogFragmentInjector.setUiDecorator((BaseDialogFragment) instance, provideTemplatedUiBuilderProvider.get());
      } else if (instance instanceof ConfigSettingsDialogFragment) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector((ConfigSettingsDialogFragment) instance, fragmentInjector(null));
        GdprPresenterInjector.setConfigDataManager((ConfigSettingsDialogFragment) instance, tenantSettingsRepositoryProvider.get());
      }
      // Runs for every screen after its base members, whichever branch above was taken.
      injectFragmentMembers(instance);
    }

    private void injectMvpFragment(MvpFragment fragment, BasePresenter<?> presenter) {
      // The fragment's own presenter becomes the parent for the screens it hosts. This is how a
      // JoinTabFragment hosted by an OpenOrJoinTabFragment receives that screen's presenter.
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, fragmentInjector(presenter));
      MvpFragmentInjector2.setEventBus(fragment, provideEventBusProvider.get());
      MvpFragmentInjector2.setNavigationCallback(fragment, navigatorProvider.get());
      MvpFragmentInjector2.setPresenter(fragment, presenter);
      MvpFragmentInjector2.setResourceManager(fragment, provideResourceManagerProvider.get());
      MvpFragmentInjector2.setStorageHelper(fragment, preferenceStoreProvider.get());
      MvpFragmentInjector2.setUiDecorator(fragment, provideTemplatedUiBuilderProvider.get());
    }

    /**
     * Same members as an MvpFragment, but the child injector is set through MvpFragmentInjector
     * rather than through DaggerFragment's members injector.
     */
    private void injectBaseMvpFragment(BaseMvpFragment fragment, BasePresenter<?> presenter) {
      MvpFragmentInjector.setChildFragmentInjector(fragment, fragmentInjector(presenter));
      MvpFragmentInjector.setEventBus(fragment, provideEventBusProvider.get());
      MvpFragmentInjector.setNavigationCallback(fragment, navigatorProvider.get());
      MvpFragmentInjector.setPresenter(fragment, presenter);
      MvpFragmentInjector.setResourceManager(fragment, provideResourceManagerProvider.get());
      MvpFragmentInjector.setStorageHelper(fragment, preferenceStoreProvider.get());
      MvpFragmentInjector.setUiDecorator(fragment, provideTemplatedUiBuilderProvider.get());
    }

    /**
     * Dialog form of the MVP wiring. Its presenter is likewise passed down to any screens the
     * dialog hosts.
     */
    private void injectMvpDialogFragment(MvpDialogFragment dialog, BasePresenter<?> presenter) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(dialog, fragmentInjector(presenter));
      MvpDialogFragmentInjector.setEventBus(dialog, provideEventBusProvider.get());
      MvpDialogFragmentInjector.setNavigationCallback(dialog, navigatorProvider.get());
      MvpDialogFragmentInjector.setPresenter(dialog, presenter);
      MvpDialogFragmentInjector.setResourceManager(dialog, provideResourceManagerProvider.get());
      MvpDialogFragmentInjector.setStorageHelper(dialog, preferenceStoreProvider.get());
      MvpDialogFragmentInjector.setUiDecorator(dialog, provideTemplatedUiBuilderProvider.get());
    }

    /**
     * No presenter and no navigation callback are set. Children of a bottom sheet are injected
     * with no parent presenter.
     */
    private void injectBottomSheet(BaseMvpBottomSheetDialogFragment fragment) {
      BottomSheetInjector.setChildFragmentInjector(fragment, fragmentInjector(null));
      BottomSheetInjector.setEventBus(fragment, provideEventBusProvider.get());
      BottomSheetInjector.setResourceManager(fragment, provideResourceManagerProvider.get());
      BottomSheetInjector.setStorageHelper(fragment, preferenceStoreProvider.get());
      BottomSheetInjector.setUiDecorator(fragment, provideTemplatedUiBuilderProvider.get());
    }

    /**
     * Each screen's presenter, built through its factory. Presenters are not scoped: a screen
     * shown twice gets two.
     */
    private BasePresenter<?> fragmentPresenter(Object instance, Object parentPresenter) {
      // Each branch passes providers rather than values, so a factory that calls get receives the
      // app-wide or activity-scoped instance. Each call here asks its factory again for a
      // presenter, so only scoped inputs are shared between two showings of a screen.
      // AboutFragment's factory has no inputs.
      if (instance instanceof AboutFragment) {
        return DebugTapPresenterFactory.create().get();
      } else if (instance instanceof AccountFragment) {
        return AccountSectionsPresenterFactory.create(preferenceStoreProvider, navMenuBuilderProvider).get();
      } else if (instance instanceof ActionDetailsFragment) {
        return ReceiptPresenterFactory.create(pepperRepositoryProvider, provideResourcesProvider).get();
      } else if (instance instanceof ActionsFragment) {
        return ActionsPresenterFactory.create(pepperRepositoryProvider, progressDialogHelperProvider, preferenceStoreProvider, tenantSettingsRepositoryProvider, provideResourceManagerProvider, actionFormatterProvider).get();
      } else if (instance instanceof ActivationFragment) {
        // Two classes are named ActivationPresenterFactory, so both are written in full: this one
        // for ActivationFragment, and account.activation's one for AddSecondaryCredentialFragment.
        return app.signup.activation.ActivationPresenterFactory.create(pepperRepositoryProvider, preferenceStoreProvider, progressDialogHelperProvider, provideResourceManagerProvider, providePhoneFormatterProvider).get();
      } else if (instance instanceof ActiveOrderFragment) {
        // This factory is made with its constructor rather than create. As with the others, get is
        // called at once.
        return new app.order.location.presentation.LocationPresenterFactory(preferenceStoreProvider, pepperRepositoryProvider, progressDialogHelperProvider, provideResourcesProvider, orderManagerProvider, orderBillCalculatorProvider).get();
      } else if (instance instanceof ActiveOrderFragment2) {
        return OrderSummaryPresenterFactory.create(pepperRepositoryProvider, progressDialogHelperProvider, provideResourceManagerProvider, navigatorProvider).get();
      } else if (instance instanceof AddSecondaryCredentialFragment) {
        return account.activation.ActivationPresenterFactory.create(pepperRepositoryProvider, errorHandlerProvider, provideResourceManagerProvider, providePhoneFormatterProvider).get();
      } else if (instance instanceof AwardActionFragment) {
        return PointsPresenterFactory.create(vibrationHelperProvider, stampEncryptionProvider, pepperRepositoryProvider, preferenceStoreProvider).get();
      } else if (instance instanceof BasketFragment) {
        // Written in full because the imported BasketPresenterFactory is app.basket.modifier's,
        // which the product details screen uses.
        return app.preorder.basket.BasketPresenterFactory.create(preferenceStoreProvider, pepperRepositoryProvider, orderManagerProvider, progressDialogHelperProvider, basketProvider, favouriteProductsProvider, topUpManagerProvider, prepayCheckerProvider, tenantSettingsRepositoryProvider, tipCalculatorProvider).get();
      } else if (instance instanceof BillCheckoutFragment) {
        // Bill checkout takes both billUseCaseProvider and billPresenterProvider, which are kept
        // per activity. It therefore gets the same use case and bill presenter as the activity and
        // the other bill screens.
        return BillPresenterFactory.create(tenantSettingsRepositoryProvider, tipCalculatorProvider, googlePayManagerProvider, payByBankManagerProvider, preferenceStoreProvider, paymentMethodManagerProvider, provideResourceManagerProvider, providePhoneFormatterProvider, paymentOptionsHelperProvider, billUseCaseProvider, billPresenterProvider, progressDialogHelperProvider, appReviewPrompterProvider).get();
      } else if (instance instanceof BillSplitByItemFragment) {
        return ClaimedItemsPresenterFactory.create(billUseCaseProvider, preferenceStoreProvider, billPresenterProvider, errorHandlerProvider).get();
      } else if (instance instanceof BillSplitByPercentFragment) {
        return SplitBillPresenterFactory.create(billUseCaseProvider, billPresenterProvider).get();
      } else if (instance instanceof DebugFragment) {
        // DebugFragment, MarkdownFragment and NativeScreenFragment use the value returned by
        // create as the presenter itself, without calling get.
        return DefaultDialogFactory.create();
      } else if (instance instanceof EnterDobFragment) {
        return DobPresenterImpl_Factory.create(tenantSettingsRepositoryProvider, signUpManagerProvider, provideResourceManagerProvider).get();
      } else if (instance instanceof FavouritesFragment) {
        return FavouritesPresenterFactory.create(favouriteProductsProvider, basketProvider, favouriteManagerProvider, preferenceStoreProvider).get();
      } else if (instance instanceof FiltersFragment) {
        return TagsPresenterFactory.create(favouriteProductsProvider).get();
      } else if (instance instanceof GdprEnrollmentFragment) {
        return GdprEnrollmentPresenterFactory.create(pepperRepositoryProvider, progressDialogHelperProvider, provideResourceManagerProvider).get();
      } else if (instance instanceof JoinTabFragment) {
        // The pin screen's presenter is built on its parent's presenter. The cast requires the
        // hosting screen's presenter to be an OpenOrJoinTabPresenter; any other type throws
        // ClassCastException.
        return JoinTabPinPresenterFactory.create(InstanceFactory.create((OpenOrJoinTabPresenter) parentPresenter)).get();
      } else if (instance instanceof LocationDetailsFragment) {
        return LocationDetailsPresenterFactory.create(provideEventBusProvider, pepperRepositoryProvider, preferenceStoreProvider, progressDialogHelperProvider, externalAppLauncherProvider, navigatorProvider, tenantSettingsRepositoryProvider, provideResourceManagerProvider, locationCacheProvider).get();
      } else if (instance instanceof LocationsFragment) {
        // LocationsPresenter has no factory, so it is built directly from the current instances of
        // its four bindings.
        return new LocationsPresenter(pepperRepositoryProvider.get(), locationCacheProvider.get(), preferenceStoreProvider.get(), errorHandlerProvider.get());
      } else if (instance instanceof LoginFragment) {
        return LoginPresenterFactory.create(pepperRepositoryProvider, preferenceStoreProvider, progressDialogHelperProvider, providePhoneFormatterProvider, provideResourceManagerProvider).get();
      } else if (instance instanceof MainFragment) {
        return SecretDjPresenterFactory.create(preferenceStoreProvider, pepperRepositoryProvider, provideEventBusProvider, locationCacheProvider, provideResourceManagerProvider, provideTemplatedUiSettingsProvider, checkinManagerProvider, navigatorProvider, provideUiManagerProvider, prepayCheckerProvider, topUpManagerProvider, orderManagerProvider, fcmTokenManagerProvider, tenantSettingsRepositoryProvider, appReviewPrompterProvider).get();
      } else if (instance instanceof MarkdownFragment) {
        return MarkdownFragmentFactory.create();
      } else if (instance instanceof MenuFragment) {
        return MenuPresenterFactory.create(favouriteProductsProvider, basketProvider, favouriteManagerProvider, preferenceStoreProvider, provideEventBusProvider).get();
      } else if (instance instanceof NativeScreenFragment) {
        return NativeScreenFragmentFactory.create();
      } else if (instance instanceof OnboardingFragment) {
        return ResetPasswordDependenciesFactory.create(pepperRepositoryProvider, preferenceStoreProvider, provideEventBusProvider, progressDialogHelperProvider, deviceIdProvider).get();
      } else if (instance instanceof OpenOrJoinTabFragment) {
        return StartTabPresenterFactory.create(pepperRepositoryProvider, progressDialogHelperProvider, provideResourceManagerProvider, preferenceStoreProvider).get();
      } else if (instance instanceof PreOrderBasketFragment) {
        return app.preorder.basketview.PreOrderPresenterFactory.create(preOrderUseCaseProvider, provideResourceManagerProvider, errorHandlerProvider, progressDialogHelperProvider).get();
      } else if (instance instanceof PreOrderCheckoutFragment) {
        return PreOrderCheckoutPresenterFactory.create(tenantSettingsRepositoryProvider, tipCalculatorProvider, googlePayManagerProvider, payByBankManagerProvider, preferenceStoreProvider, paymentMethodManagerProvider, paymentOptionsHelperProvider, providePhoneFormatterProvider, provideResourceManagerProvider, progressDialogHelperProvider, preOrderUseCaseProvider, errorHandlerProvider, appReviewPrompterProvider).get();
      } else if (instance instanceof PreOrderFragment) {
        return app.preorder.main.PreOrderPresenterFactory.create(pepperRepositoryProvider, progressDialogHelperProvider, basketProvider, favouriteProductsProvider).get();
      } else if (instance instanceof PreOrderMenuFragment) {
        return PreOrderMenuPresenterFactory.create(preOrderUseCaseProvider, provideResourceManagerProvider).get();
      } else if (instance instanceof ProductDetailsFragment) {
        // Takes the app-wide Basket and favourites, so it works on the same Basket object as the
        // menu, favourites and basket screens.
        return BasketPresenterFactory.create(favouriteProductsProvider, basketProvider, favouriteManagerProvider, preferenceStoreProvider, provideEventBusProvider).get();
      } else if (instance instanceof ProductDetailsOc2Fragment) {
        return ProductDetailsPresenterFactory.create(preOrderUseCaseProvider).get();
      } else if (instance instanceof RecentOrderItemsFragment) {
        return PreOrderBasketPresenterFactory.create(preOrderUseCaseProvider).get();
      } else if (instance instanceof RewardDetailsDialog) {
        return DonatePresenterFactory.create(pepperRepositoryProvider, provideResourceManagerProvider, errorHandlerProvider).get();
      } else if (instance instanceof ReferFragment) {
        // The referral factory is obtained through createFactory instead of create.
        return GenerateReferralCodePresenterFactory.createFactory(pepperRepositoryProvider, progressDialogHelperProvider).get();
      } else if (instance instanceof RegisteredPaymentMethodFragment) {
        return AutoTopUpPresenter_Factory.create(pepperRepositoryProvider, preferenceStoreProvider, topUpManagerProvider, progressDialogHelperProvider, tenantSettingsRepositoryProvider, provideResourceManagerProvider, paymentMethodManagerProvider).get();
      } else if (instance instanceof ResetFragment) {
        return ResetPresenterFactory.create(pepperRepositoryProvider, progressDialogHelperProvider, providePhoneFormatterProvider, provideResourceManagerProvider).get();
      } else if (instance instanceof ResetPasswordFragment) {
        return ResetPasswordPresenterFactory.create(pepperRepositoryProvider, preferenceStoreProvider, progressDialogHelperProvider, providePhoneFormatterProvider).get();
      } else if (instance instanceof SignUpFragment) {
        return SignUpViewModelFactory.create(providePhoneFormatterProvider, provideResourceManagerProvider, signUpManagerProvider).get();
      } else if (instance instanceof StartOrderToTableManualFragment) {
        // startOrderPresenterProvider is scoped to this activity, so the manual table screen's
        // presenter is built on the same StartOrderPresenter that StartOrderActivity uses.
        return LocationPresenterFactory.create(pepperRepositoryProvider, locationCacheProvider, preferenceStoreProvider, tenantSettingsRepositoryProvider, progressDialogHelperProvider, startOrderPresenterProvider).get();
      } else if (instance instanceof TipPreferencesFragment) {
        return TipPreferencesPresenterImplFactory.create(preferenceStoreProvider, pepperRepositoryProvider, progressDialogHelperProvider, tenantSettingsRepositoryProvider, provideResourceManagerProvider, tipCalculatorProvider).get();
      } else if (instance instanceof UserDetailsFragment) {
        return ProfileEditPresenterFactory.create(preferenceStoreProvider, pepperRepositoryProvider, progressDialogHelperProvider, provideResourceManagerProvider, tenantSettingsRepositoryProvider, navigatorProvider, provideEventBusProvider).get();
      } else if (instance instanceof ViewBillFragment) {
        return BillItemsPresenterFactory.create(billUseCaseProvider, billPresenterProvider).get();
      } else if (instance instanceof VouchersFragment) {
        return RedeemPresenterFactory.create(pepperRepositoryProvider, progressDialogHelperProvider).get();
      }
      // Reached by an MVP screen or dialog that is listed in the injector map but has no branch
      // above.
      throw new IllegalArgumentException("No presenter bound for " + instance.getClass().getName());
    }

    /**
     * The members each screen takes beyond those of its base class, through the screen's own
     * injector where it has one.
     */
    private void injectFragmentMembers(Object instance) {
      // Only the first matching branch runs, and a type with no branch gets nothing extra.
      if (instance instanceof AboutFragment) {
        DebugMenuInjector.injectLogger((AboutFragment) instance, tenantSettingsRepositoryProvider.get());
        DebugMenuInjector.injectErrorHandler((AboutFragment) instance, legalDocumentLoaderProvider.get());
      } else if (instance instanceof AccountFragment) {
        ((AccountFragment) instance).avatarManager = avatarManagerProvider.get();
      } else if (instance instanceof ActionDetailsFragment) {
        ReceiptPresenterInjector.injectConfigDataManager((ActionDetailsFragment) instance, tenantSettingsRepositoryProvider.get());
      } else if (instance instanceof ActivationFragment) {
        ActivationFragmentInjector.injectCredentialUtils((ActivationFragment) instance, providePhoneFormatterProvider.get());
      } else if (instance instanceof ActiveOrderFragment2) {
        ActiveOrderFragmentSetters.setConfigDataManager((ActiveOrderFragment2) instance, tenantSettingsRepositoryProvider.get());
        ActiveOrderFragmentSetters.setExternalLinksUtils((ActiveOrderFragment2) instance, externalAppLauncherProvider.get());
      } else if (instance instanceof DebugFragment) {
        DialogBinder.setViewModel((DebugFragment) instance, tenantSettingsRepositoryProvider.get());
        DialogBinder.setEventSink((DebugFragment) instance, locationCacheProvider.get());
      } else if (instance instanceof FavouritesFragment) {
        FavouritesFragmentInjector.injectProductRepository((FavouritesFragment) instance, basketProvider.get());
      } else if (instance instanceof GdprEnrollmentFragment) {
        GdprEnrollmentFragmentInjector.setConfigDataManager((GdprEnrollmentFragment) instance, tenantSettingsRepositoryProvider.get());
        GdprEnrollmentFragmentInjector.setTermsTextHelper((GdprEnrollmentFragment) instance, gdprAgreementTextProvider.get());
      } else if (instance instanceof LocationDetailsFragment) {
        LocationDetailsFragment fragment = (LocationDetailsFragment) instance;
        LocationDetailsInjector.injectNavigator(fragment, tenantSettingsRepositoryProvider.get());
        // This screen gets its own ClickListenerFactory, separate from MainFragment's, since each
        // clickListenerFactory call creates a new one.
        LocationDetailsInjector.injectPresenterState(fragment, clickListenerFactory());
        LocationDetailsInjector.injectPrefs(fragment, preferenceStoreProvider.get());
        LocationDetailsInjector.injectSettings(fragment, provideTemplatedUiSettingsProvider.get());
      } else if (instance instanceof LocationsFragment) {
        ((LocationsFragment) instance).tenantManager = tenantSettingsRepositoryProvider.get();
        ((LocationsFragment) instance).locationProvider = locationCacheProvider.get();
      } else if (instance instanceof MainFragment) {
        // The home screen's members are built together in one helper so that they share a single
        // click listener factory.
        injectMainFragment((MainFragment) instance);
      } else if (instance instanceof MarkdownFragment) {
        MarkdownFragmentInjector.injectMarkdownManager((MarkdownFragment) instance, legalDocumentLoaderProvider.get());
      } else if (instance instanceof MenuFragment) {
        MenuFragmentInjector.injectProductRepository((MenuFragment) instance, basketProvider.get());
      } else if (instance instanceof NativeScreenFragment) {
        NativeFragmentInjector.setUrlWrapManager((NativeScreenFragment) instance, placeholderResolverProvider.get());
      } else if (instance instanceof OnboardingFragment) {
        OnboardingFragmentInjector.setConfigDataManager((OnboardingFragment) instance, tenantSettingsRepositoryProvider.get());
        OnboardingFragmentInjector.setPermissionsManager((OnboardingFragment) instance, permissionsManagerProvider.get());
      } else if (instance instanceof PreOrderCheckoutFragment || instance instanceof BillCheckoutFragment) {
        // Both checkout fragments share this branch, and both must extend BaseCheckoutFragment for
        // the cast to succeed.
        PresenterBinder.setConfig((BaseCheckoutFragment) instance, paymentOptionsHelperProvider.get());
        PresenterBinder.setCallbacks((BaseCheckoutFragment) instance, tenantSettingsRepositoryProvider.get());
      } else if (instance instanceof PreOrderFragment) {
        PreOrderFragmentInjector.injectCart((PreOrderFragment) instance, favouriteProductsProvider.get());
      } else if (instance instanceof PreOrderMenuFragment) {
        PreOrderInjector.injectPreOrderUseCase((PreOrderMenuFragment) instance, preOrderUseCaseProvider.get());
        PreOrderInjector.injectResourceHelper((PreOrderMenuFragment) instance, tenantSettingsRepositoryProvider.get());
      } else if (instance instanceof ProductDetailsOc2Fragment) {
        ProductDetailsInjector.injectDependency((ProductDetailsOc2Fragment) instance, tenantSettingsRepositoryProvider.get());
      } else if (instance instanceof RecentOrderItemsFragment) {
        BasketFragmentInjector.injectDependency((RecentOrderItemsFragment) instance, tenantSettingsRepositoryProvider.get());
      } else if (instance instanceof ReferFragment) {
        ReferFragmentInjector.injectPresenter((ReferFragment) instance, tenantSettingsRepositoryProvider.get());
        ReferFragmentInjector.injectTracker((ReferFragment) instance, provideResourceManagerProvider.get());
      } else if (instance instanceof RegisteredPaymentMethodFragment) {
        RegisteredPaymentMethodFragment fragment = (RegisteredPaymentMethodFragment) instance;
        // Plain fields, set directly without an injector helper.
        fragment.paymentModeManager = prepayCheckerProvider.get();
        fragment.configDataManager = tenantSettingsRepositoryProvider.get();
      } else if (instance instanceof ResetFragment) {
        ResetFragmentInjector.injectCredentialUtils((ResetFragment) instance, providePhoneFormatterProvider.get());
      } else if (instance instanceof SignUpFragment) {
        SignUpInjector.injectPreferences((SignUpFragment) instance, tenantSettingsRepositoryProvider.get());
        SignUpInjector.injectAnalytics((SignUpFragment) instance, gdprAgreementTextProvider.get());
      } else if (instance instanceof StartOrderToTableManualFragment) {
        StartOrderToTableManualFragment fragment = (StartOrderToTableManualFragment) instance;
        LocationsFragmentInjector.injectLocationRepository(fragment, tenantSettingsRepositoryProvider.get());
        LocationsFragmentInjector.injectLocationHelper(fragment, locationTrackerProvider.get());
        LocationsFragmentInjector.injectPermissionsManager(fragment, permissionsManagerProvider.get());
      } else if (instance instanceof TipPreferencesFragment) {
        TipPreferencesFragmentInjector.injectTipManager((TipPreferencesFragment) instance, tipCalculatorProvider.get());
      } else if (instance instanceof BarcodeDialog) {
        BarcodeDialogBinder.setDialogData((BarcodeDialog) instance, brightnessManagerProvider.get());
      } else if (instance instanceof CustomDialog) {
        // Written in full because the imported DialogBinder is app.debug.settings', which the
        // DebugFragment branch uses.
        app.ui.dialog.DialogBinder.setPrimaryListener((CustomDialog) instance, tenantSettingsRepositoryProvider.get());
        app.ui.dialog.DialogBinder.setSecondaryListener((CustomDialog) instance, barcodeGeneratorProvider.get());
      } else if (instance instanceof FacebookGdprDialog) {
        GdprDialogSetters.setListener((FacebookGdprDialog) instance, tenantSettingsRepositoryProvider.get());
        GdprDialogSetters.setCallback((FacebookGdprDialog) instance, gdprAgreementTextProvider.get());
      } else if (instance instanceof LocationsDialogFragment) {
        LocationsDialogFragment dialog = (LocationsDialogFragment) instance;
        // Set directly: locationsPresenter takes the navigator and userSession takes the
        // preference store.
        dialog.locationsPresenter = navigatorProvider.get();
        dialog.userSession = preferenceStoreProvider.get();
      } else if (instance instanceof PaymentMethodPickerDialog) {
        SessionDialogSetters.setController((PaymentMethodPickerDialog) instance, paymentOptionsHelperProvider.get());
      } else if (instance instanceof RewardDetailsDialog) {
        RewardDetailsDialog dialog = (RewardDetailsDialog) instance;
        DonateFieldInjector.setAnalytics(dialog, brightnessManagerProvider.get());
        DonateFieldInjector.setTracker(dialog, barcodeGeneratorProvider.get());
        DonateFieldInjector.setNavigator(dialog, tenantSettingsRepositoryProvider.get());
        DonateFieldInjector.setPreferences(dialog, legalDocumentLoaderProvider.get());
      } else if (instance instanceof SetDefaultTipAmountDialog) {
        CheckoutDialogSetters.setListener((SetDefaultTipAmountDialog) instance, tenantSettingsRepositoryProvider.get());
        CheckoutDialogSetters.setCallback((SetDefaultTipAmountDialog) instance, tipCalculatorProvider.get());
      } else if (instance instanceof TimeSlotPickerFragment) {
        ((TimeSlotPickerFragment) instance).configDataManager = tenantSettingsRepositoryProvider.get();
      } else if (instance instanceof UpdateRequiredDialog) {
        UpdateDialogSetters.setItem((UpdateRequiredDialog) instance, tenantSettingsRepositoryProvider.get());
      }
    }

    /**
     * The home screen's module views, built through CheckinProviders for this fragment: the click
     * listeners, the module view factory and the layout engine all share one ClickListenerFactory.
     */
    private void injectMainFragment(MainFragment fragment) {
      // One ClickListenerFactory, wrapped in a provider that always returns it, so the layout
      // engine provider and the pager adapter below get the same object.
      Provider<ClickListenerFactory> clickListenerFactoryProvider = InstanceFactory.create(clickListenerFactory());
      // Not wrapped in DoubleCheck. It is only handed on to the viewBinder factory a few lines
      // down, together with the same click listener provider.
      Provider<LayoutEngineFactory> layoutEngineFactoryProvider = new ProvideLayoutEngineProviderFactory(checkinProviders, preferenceStoreProvider, clickListenerFactoryProvider, provideTemplatedUiSettingsProvider, pepperRepositoryProvider, provideUiManagerProvider, provideEventBusProvider, tenantSettingsRepositoryProvider, provideResourceManagerProvider);
      fragment.avatarManager = avatarManagerProvider.get();
      fragment.accountStatusSource = tenantSettingsRepositoryProvider.get();
      // viewBinder and mainPagerAdapter are built at once with get. Both take the activity's
      // CheckinProviders and the templated settings.
      fragment.viewBinder = new ProvideLayoutEngineFactory(checkinProviders, layoutEngineFactoryProvider, provideTemplatedUiSettingsProvider).get();
      fragment.mainPagerAdapter = new ProvideOrderManagerFactory(checkinProviders, provideTemplatedUiSettingsProvider, clickListenerFactoryProvider, actionLoaderProvider, preferenceStoreProvider, provideTemplatedUiBuilderProvider, provideResourceManagerProvider, orderBillCalculatorProvider, provideEventBusProvider, tenantSettingsRepositoryProvider).get();
      fragment.featureFlags = prepayCheckerProvider.get();
      fragment.permissionsManager = permissionsManagerProvider.get();
    }

    /**
     * Builds a new ClickListenerFactory on every call. The instances differ, but the check-in
     * manager, navigator and progress dialog helper they are given are the ones kept for this
     * activity.
     */
    private ClickListenerFactory clickListenerFactory() {
      return new ProvideCheckinPresenterFactory(checkinProviders, pepperRepositoryProvider, navigatorProvider, progressDialogHelperProvider, preferenceStoreProvider, provideTemplatedUiSettingsProvider, placeholderResolverProvider, checkinManagerProvider, provideResourceManagerProvider, tenantSettingsRepositoryProvider, barcodeGeneratorProvider, prepayCheckerProvider).get();
    }
  }
}
