/*
 * Sets up, at construction, the one payment SDK chosen in tenant settings. Square gets its
 * application id, Stripe gets a client built with the publishable key, and the Judo provider gets
 * a configuration built from settings and the stored user. Only the field for the chosen provider
 * is filled, so getJudo and getStripe return null unless their provider was selected; any other
 * provider value initialises nothing.
 */
package app.core;

import android.content.Context;

import app.cache.PreferenceStore;
import app.paybybank.inject.PayByBankCache;

import com.talrono.judokit.android.Judo;
import com.talrono.judokit.android.api.model.BasicAuthorization;
import com.talrono.judokit.android.model.Amount;
import com.talrono.judokit.android.model.Currency;
import com.talrono.judokit.android.model.PBBAConfiguration;
import com.talrono.judokit.android.model.PaymentWidgetType;
import com.talrono.judokit.android.model.Reference;
import com.dorvono.peppersdk.model.users.User;
import com.stripe.android.Stripe;

import sqip.InAppPaymentsSdk;

public final class PaymentSdkManager {

  /**
   * Assigned only by initJudo.
   */
  public Judo judo;

  /**
   * Assigned only by initStripe.
   */
  public Stripe stripe;

  public final TenantSettingsRepository configDataManager;
  public final PreferenceStore storageHelper;

  public final Context context;

  public final Judo getJudo() {
    return this.judo;
  }

  /**
   * Payments run in sandbox mode unless settings mark them as production. The consumer reference,
   * mobile number and email come from the stored user and are null when no user is stored. The
   * amount carries only the currency named by the settings' currency code. The deep-link scheme
   * for bank payments is built from the app resources.
   */
  public final Judo buildJudo(PaymentWidgetType widgetType) {
    boolean isSandboxed = !this.configDataManager.isProductionPayments();
    String apiToken = this.configDataManager.getJudoClientToken();
    String apiSecret = this.configDataManager.getJudoClientSecret();
    String judoId = this.configDataManager.getJudoId();
    User user = this.storageHelper.getUser();
    Judo result = (new Judo.Builder(widgetType))
            .setJudoId(judoId)
            .setAuthorization((new BasicAuthorization.Builder()).setApiToken(apiToken).setApiSecret(apiSecret).build()).setIsSandboxed(isSandboxed)
            .setReference((new Reference.Builder()).setConsumerReference(user != null ? user.getId() : null).build())
            .setAmount((new Amount.Builder()).setCurrency(Currency.valueOf(this.configDataManager.getCurrencyCode())).build())
            .setPBBAConfiguration(
                    (new PBBAConfiguration.Builder())
                    .setDeepLinkScheme(PayByBankCache.instance.buildDeepLinkUri(context.getResources()))
                    .setMobileNumber(user != null ? user.getPhoneNumber() : null)
                    .setEmailAddress(user != null ? user.getEmail() : null)
                    .build()
            ).build();
    return result;
  }

  public final Stripe getStripe() {
    return this.stripe;
  }

  public final void initJudo() {
    // Uses the card-check widget when settings support card checks, otherwise the
    // card-registration widget.
    this.judo =
            this.buildJudo(this.configDataManager.isCardCheckSupported()
                    ? PaymentWidgetType.CHECK_CARD : PaymentWidgetType.REGISTER_CARD);
  }

  public final void initSquare() {
    // Falls back to the literal "undefined" when settings hold no Square application id.
    InAppPaymentsSdk.setSquareApplicationId(this.configDataManager.getSquareApplicationId() != null
            ? this.configDataManager.getSquareApplicationId() : "undefined");
  }

  public final void initStripe() {
    // Falls back to an empty key when settings hold no publishable key.
    this.stripe = new Stripe(context, this.configDataManager.getStripePublishableKey() != null
            ? this.configDataManager.getStripePublishableKey() : "");
  }

  public PaymentSdkManager(Context context,
                           TenantSettingsRepository configDataManager,
                           PreferenceStore storageHelper) {
    this.context = context;
    this.configDataManager = configDataManager;
    this.storageHelper = storageHelper;

    // Runs after the fields above are assigned, because each init method reads the settings, the
    // store or the context.
    switch(this.configDataManager.getPaymentsProvider()) {
      case SQUARE:
        this.initSquare();
        break;
      case STRIPE:
        this.initStripe();
        break;
      case TALRONO:
        this.initJudo();
        break;
      default:
        break;
     }
  }

}
