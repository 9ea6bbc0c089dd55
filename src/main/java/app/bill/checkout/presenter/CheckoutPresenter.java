/*
 * Abstract presenter for the bill checkout screen, binding the shared checkout presenter to this
 * package's CheckoutView. It forwards all nine collaborators to the base class and leaves to
 * subclasses the two hooks that BillCheckoutFragment calls.
 */
package app.bill.checkout.presenter;

import app.cache.PreferenceStore;
import app.checkout.summary.PaymentOptionsHelper;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.util.CredentialValidator;

import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class CheckoutPresenter extends app.checkout.presenter.CheckoutPresenter<CheckoutView> {
  public CheckoutPresenter(TenantSettingsRepository configDataManager, TipCalculator tipCalculator, GooglePayManager googlePayManager, PayByBankManager payByBankManager,
      PreferenceStore preferenceStore, PaymentMethodManager paymentMethodManager, PaymentOptionsHelper checkoutHelper, AppResources resourceManager,
      CredentialValidator credentialUtils) {
    super(configDataManager, tipCalculator, googlePayManager, payByBankManager, preferenceStore, paymentMethodManager, checkoutHelper, resourceManager, credentialUtils);
    // These null checks run only after super has received the arguments, and their messages use
    // the names tipManager and storageHelper for the tip calculator and the preference store.
    Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
    Intrinsics.checkNotNullParameter(tipCalculator, "tipManager");
    Intrinsics.checkNotNullParameter(googlePayManager, "googlePayManager");
    Intrinsics.checkNotNullParameter(payByBankManager, "payByBankManager");
    Intrinsics.checkNotNullParameter(preferenceStore, "storageHelper");
    Intrinsics.checkNotNullParameter(paymentMethodManager, "paymentMethodManager");
    Intrinsics.checkNotNullParameter(checkoutHelper, "checkoutHelper");
    Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
    Intrinsics.checkNotNullParameter(credentialUtils, "credentialUtils");
  }

  /**
   * Called from the fragment's onDestroyView once the view is being torn down.
   */
  public abstract void detachView();

  /**
   * Called through the fragment's onDialogConfirmed when the user confirms its dialog.
   */
  public abstract void onCheckoutClicked();
}
