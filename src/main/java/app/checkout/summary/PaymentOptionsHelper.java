/*
 * Maps a PaymentMethod2 and an optional saved Card to an icon resource and a display label, and
 * persists the user's tip and payment choices. getPaymentIcon and getPaymentLabel dispatch the
 * same way: the enum picks a branch, and for CARD the card's method type, then its brand, refines
 * the result. persistTipAndMethod sends the default tip through sdkHelper and stores the preferred
 * method in storageHelper. updatePhoneNumber returns a Completable that does its work only when
 * the caller subscribes.
 */
package app.checkout.summary;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.judo.util.AppExtensionsKt;
import app.pepper.events.menu.PaymentMethod;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PaymentOptionsHelper {
    public final PepperRepository sdkHelper;
    public final PreferenceStore storageHelper;
    public final TenantSettingsRepository configDataManager;
    public final TipCalculator tipManager;

    /**
     * Starts from the generic card icon. A CARD with no card, a null or unknown method type, or an
     * unrecognised brand keeps that icon.
     */
    public final int getPaymentIcon(@NonNull PaymentMethod2 method, Card card) {
        int icon = R.drawable.ic_card;
        switch (method) {
            case CARD: {
                String brand = card != null ? card.getType() : null;
                String methodType = card != null ? card.getMethodType() : null;
                if (methodType != null) {
                    // A switch on the string's hashCode; each case still checks equals, so only
                    // the exact upper-case strings match.
                    switch (methodType.hashCode()) {
                        case -1941875981:
                            if (methodType.equals("PAYPAL")) icon = R.drawable.ic_paypal_logo_small;
                            break;
                        case 2061072:
                            if (methodType.equals("CARD")) {
                                // Brand checks ignore case and are false for a null brand, so
                                // "visa" and "Visa Debit" select the same logo.
                                if (!StringsKt.equals(brand, "VISA", true) && !StringsKt.equals(brand, "VISA_DEBIT", true) && !StringsKt.equals(brand, "VISA DEBIT", true)) {
                                    if (StringsKt.equals(brand, "MASTERCARD", true)) icon = R.drawable.ic_mastercard_logo;
                                    else if (StringsKt.equals(brand, "American Express", true) || StringsKt.equals(brand, "AMEX", true))
                                        icon = R.drawable.ic_amex_logo;
                                } else icon = R.drawable.ic_visa_logo;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case FREE: {
                icon = R.drawable.ic_money_off;
                break;
            }
            case GPAY: {
                icon = R.drawable.google_pay_logo_white;
                break;
            }
            case PAY_BY_BANK: {
                icon = R.drawable.ic_pay_by_bank;
                break;
            }
            default:
                // Thrown for any enum value without a branch, so a new PaymentMethod2 constant
                // needs a case here and in the switches below.
                throw new NoWhenBranchMatchedException();
        }
        return icon;
    }

    @NonNull
    public final String getPaymentLabel(@NonNull PaymentMethod2 method, @NonNull Resources resources, Card card) {
        String label;
        String last4;
        String methodType;
        String text;

        switch (method) {
            case CARD:
                methodType = card != null ? card.getMethodType() : null;
                if (methodType != null) {
                    switch (methodType.hashCode()) {
                        case -1941875981:
                            if (methodType.equals("PAYPAL")) {
                                return "PayPal";
                            }
                            break;
                        case 2061072:
                            if (methodType.equals("CARD")) {
                                // card is non-null here, because methodType is non-null only when
                                // card is.
                                last4 = "\u2217\u2217\u2217\u2217 \u2217\u2217\u2217\u2217 \u2217\u2217\u2217\u2217 " + card.getLast4();
                                return last4;
                            }
                            break;
                    }
                }

                // A CARD with no card, or with a method type that is neither handled string, gets
                // this fixed text.
                label = "N/A";
                break;
            case FREE:
                text = resources.getString(R.string.bill_checkout_free_payment_option);
                label = text;
                break;
            case GPAY:
                text = resources.getString(R.string.bill_checkout_gpay_payment_option);
                label = text;
                break;
            case PAY_BY_BANK:
                text = resources.getString(R.string.bill_checkout_pbba_payment_option);
                label = text;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return label;
    }

    public final void persistTipAndMethod(@Nullable CheckoutTip checkoutTip, @Nullable PaymentMethod2 method) {
        // The tip is saved only when tipping is enabled and the tip is not custom, so a custom
        // amount never becomes the default.
        if (checkoutTip != null && this.tipManager.isTipEnabled()) {
            Tip tip = new Tip(checkoutTip.getScheme(), checkoutTip.getValue());
            if (!this.tipManager.isCustomTip(tip)) {
                Single<User> updateTip = this.sdkHelper.updateUserDefaultTip(tip, null);
                // The request is subscribed here, and this method returns without waiting for its
                // result.
                AppExtensionsKt.subscribeUnsafe(updateTip);
            }
        }

        // FREE is skipped, so a free order leaves the stored preferred method unchanged.
        if (method != null && method != PaymentMethod2.FREE) {
            PreferenceStore storageHelper = this.storageHelper;
            PaymentMethod preferredMethod;
            switch (method) {
                case CARD:
                case FREE:
                    preferredMethod = PaymentMethod.CARD;
                    break;
                case GPAY:
                    preferredMethod = PaymentMethod.GPAY;
                    break;
                case PAY_BY_BANK:
                    preferredMethod = PaymentMethod.PAY_BY_BANK;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            storageHelper.setPreferredPaymentMethod(preferredMethod);
        }
    }

    @NonNull
    public final Completable updatePhoneNumber(@NonNull String number) {
        User user = this.storageHelper.getUser();
        Completable setLastPhoneNumberCompletable;
        // Sends an update only when the number differs from the cached user's last-used number.
        // With no cached user, any number differs and an update is sent.
        if (!Intrinsics.areEqual(number, user != null ? user.getPhoneNumberLastUsedToOrder() : null)) {
            UpdateUserDetailsRequest request = UpdateUserDetailsRequest.createLastUsedPhoneNumberRequest(number);
            // ignoreElement drops the returned User and keeps only completion or error.
            setLastPhoneNumberCompletable = this.sdkHelper.updateUserDetails(request, null).ignoreElement();
        } else setLastPhoneNumberCompletable = Completable.complete();

        return setLastPhoneNumberCompletable;
    }

    public PaymentOptionsHelper(PepperRepository sdkHelper, PreferenceStore storageHelper, TenantSettingsRepository configDataManager, TipCalculator tipManager) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.configDataManager = configDataManager;
        this.tipManager = tipManager;

    }
}
