/*
 * Turns one selected action into the values a receipt screen shows and the email it can send.
 * setAction pushes the action into a BehaviorSubject, and the location, monetary,
 * order-eligibility and date-text streams are all derived from that subject, so every new action
 * makes each of them emit again. The synchronous members (getDetails, getActionLabelRes,
 * sendReceipt) read the subject's latest value instead; before the first setAction they return an
 * empty string or empty label, or send nothing. Purchase and top-up receipts are built as plain
 * text lines split by dashed rules and passed to the view as an email body.
 */
package app.receipt;

import android.content.res.Resources;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.events.Action;
import com.dorvono.peppersdk.model.locations.Location;

import app.cache.PepperRepository;
import app.judo.util.Optional;
import app.placeholder.Placeholder;
import app.util.CurrencyFormatter;
import app.util.DateFormatter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class DefaultReceiptPresenter extends ReceiptPresenter {

    public final Resources resources;
    public final PepperRepository sdkHelper;
    /**
     * Holds the current action; being a BehaviorSubject, it replays the latest action to late
     * subscribers and lets the getters read it through getValue.
     */
    public final BehaviorSubject<Action> actionSubject;

    /**
     * Emits true for purchases and top-ups and false for every other type; it emits one value per
     * action rather than dropping any.
     */
    public final Observable<Boolean> monetaryActions;
    /**
     * Emits true for purchases and completed orders; it is exposed as the order-eligibility flag.
     */
    public final Observable<Boolean> completedOrders;

    public final Observable<String> dateText;

    /**
     * Emits an empty Optional when the action has no location id, otherwise the location fetched
     * from the repository; switchMapSingle drops a pending lookup as soon as a different id
     * arrives.
     */
    public final Observable<Optional<Location>> locations;

    public DefaultReceiptPresenter(
            PepperRepository sdkHelper,
            Resources resources
    ) {
        super();

        this.sdkHelper = sdkHelper;
        // Must be created before the streams below, because each of them subscribes through
        // getActionSubject(), which returns this field.
        this.actionSubject = BehaviorSubject.create();
        this.resources = resources;

        // Looks up the location each time the action's location id changes
        locations = getActionSubject()
                .map(LocationIdMapper.instance)
                .distinctUntilChanged()
                .switchMapSingle(id -> id.isPresent()
                        ? sdkHelper
                                .getLocation(id.getValue(), null)
                                .map(LocationOptionalMapper.instance)
                        : Single.just(Optional.FACTORY.empty()));

        monetaryActions = getActionSubject()
                .map(PurchaseOrTopupFilter.instance);

        completedOrders = getActionSubject()
                .map(PurchaseOrCompletedFilter.instance);

        // Joins the relative time and the clock time with " at ", so each action yields a single
        // line such as "<time ago> at <time>".
        dateText = getActionSubject()
                .map(action -> {
                    Date actionDate = action.getTimestamp();

                    return DateFormatter.formatTimeAgo(actionDate, resources) + " at " + DateFormatter.formatTime$default(actionDate, resources, false, 4, null);
                });
    }

    /**
     * Points amounts are printed as a grouped integer followed by a plural unit whose count is the
     * amount rounded up; for example, 1200 points gives "1,200" in a US locale plus the plural
     * form for 1200. Every other currency goes through CurrencyFormatter with cents.
     */
    public final String formatAmount(Action action) {
        String text;
        if ("points".equalsIgnoreCase(action.getCurrency())) {
            text = NumberFormat.getIntegerInstance().format(action.getAmount());
            String units = resources.getQuantityString(R.plurals.reward_currency_unit, (int)Math.ceil(action.getAmount()));
            text += " " + units;
        } else {
            text = CurrencyFormatter.formatAmountWithCents(resources, action.getAmount());
        }

        return text;
    }

    /**
     * Only purchases and top-ups have a receipt; a null or any other type gives an empty string,
     * which sendReceipt still passes on as the body.
     */
    public final String buildReceipt(Action action) {
        Action.ActionType type = action.getType();
        if (type == null) {
            return "";
        }

        switch (type) {
            case TYPE_PURCHASE:
                return buildPurchaseReceipt(action);

            case TYPE_TOPUP:
                return buildTopupReceipt(action);

            default:
                return "";
        }
    }

    /**
     * Builds the subtotal by taking tax and tip off the total; for example, total 12.00, tax 1.00
     * and tip 2.00 give a subtotal of 9.00. Missing display metadata, or a missing tax value,
     * counts as 0.
     */
    public final String buildPurchaseReceipt(Action action) {
        double totalPrice = action.getAmount();
        double salesTax = action.getActionDisplayMetadata() != null && action.getActionDisplayMetadata().getTotalTax() != null ? action.getActionDisplayMetadata().getTotalTax() : 0.0d;
        boolean isTippingEnabled = resources.getBoolean(R.bool.tipping_enabled);
        // The tip is taken off the subtotal whenever metadata is present; the tipping flag only
        // decides whether a Tip line is printed.
        double tipAmount = action.getActionDisplayMetadata() != null ? action.getActionDisplayMetadata().getTipAmount() : 0.0d;

        double subTotal = totalPrice - salesTax - tipAmount;
        StringBuilder emailContent = new StringBuilder();
        emailContent.append("Thanks for visiting " + (action.getTenantName() != null ? action.getTenantName() : "") + ", " + action.getLocationName());
        emailContent.append("\n------------\n");
        // The customer line is written only when the name is present and not blank.
        if (!(action.getCustomerName() == null || StringsKt.isBlank(action.getCustomerName()))) {
            emailContent.append(action.getCustomerName());
            emailContent.append("\n");
        }
        emailContent.append("Receipt #" + action.getTransactionCode());
        emailContent.append("\n");
        emailContent.append(DateFormatter.formatDateTimeWithSuffix(action.getTimestamp(), resources));
        emailContent.append("\n------------\n");
        emailContent.append("Subtotal: " + CurrencyFormatter.formatAmountWithCents(resources, subTotal));
        emailContent.append("\n");
        // The tax label comes from resources, so the wording follows the region's string.
        emailContent.append(resources.getString(R.string.region_taxLabel) + ": " + CurrencyFormatter.formatAmountWithCents(resources, salesTax));
        emailContent.append("\n");
        if (isTippingEnabled && tipAmount > 0) {
            emailContent.append("Tip: " + CurrencyFormatter.formatAmountWithCents(resources, tipAmount));
            emailContent.append("\n");
        }
        emailContent.append("Total: " + CurrencyFormatter.formatAmountWithCents(resources, totalPrice));
        emailContent.append("\n------------\n");
        emailContent.append("VAT #" + (action.getActionDisplayMetadata() != null ? action.getActionDisplayMetadata().getVATNumber() : null));
        return emailContent.toString();
    }

    /**
     * Uses the same header layout as the purchase receipt, but with one amount line;
     * formatAmountWithCurrency prints the stored currency name for points instead of a plural
     * unit.
     */
    public final String buildTopupReceipt(Action action) {
        StringBuilder emailContent = new StringBuilder();
        emailContent.append("Thanks for topping up your balance at " + (action.getTenantName() != null ? action.getTenantName() : ""));
        emailContent.append("\n------------\n");
        if (!(action.getCustomerName() == null || StringsKt.isBlank(action.getCustomerName()))) {
            emailContent.append(action.getCustomerName());
            emailContent.append("\n");
        }
        emailContent.append("Receipt #" + action.getTransactionCode());
        emailContent.append("\n");
        emailContent.append(DateFormatter.formatDateTimeWithSuffix(action.getTimestamp(), resources));
        emailContent.append("\n------------\n");
        emailContent.append("Amount: " + formatAmountWithCurrency(action));
        emailContent.append("\n------------\n");
        return emailContent.toString();
    }

    @Override
    public Observable<String> getDateText() {
        return this.dateText;
    }

    @Override
    public String getDetails() {
        // Reads the latest action synchronously, so the result reflects whatever setAction last
        // pushed.
        Action action = getActionSubject().getValue();
        if (action == null) {
            return "";
        }

        // The metadata short code fills the transaction id placeholder and becomes an empty string
        // when absent.
        String shortCode = (String) action.getMetadata().get("shortCode");
        Date actionDate = action.getTimestamp();

        if (action.getType() == null) {
            return "";
        }

        // Purchases have no details text. Top-ups fill topup_details with amount, time, date,
        // payment method and short code. User credits fill credit_details with amount, date-time
        // and description.
        switch (action.getType()) {
            case TYPE_PURCHASE:
                return "";

            case TYPE_TOPUP:
                return resources.getString(
                        R.string.topup_details,
                        Placeholder.Companion.withAmount(formatAmountWithCurrency(action)),
                        Placeholder.Companion.withTime(DateFormatter.formatTime$default(actionDate, resources, false, 4, null)),
                        Placeholder.Companion.withDate(DateFormatter.formatDate$default(actionDate, false, resources, 2, null)),
                        Placeholder.Companion.withPaymentMethod(getPaymentMethod(action)),
                        Placeholder.Companion.withTransactionId(shortCode != null ? shortCode : "")
                );

            case TYPE_USER_CREDITED:
                return resources.getString(
                        R.string.credit_details,
                        Placeholder.Companion.withAmount(formatAmount(action)),
                        Placeholder.Companion.withDateTime(DateFormatter.formatDateTimeWithSuffix(actionDate, resources)),
                        Placeholder.Companion.withDescription(action.getActionDisplayMetadata() != null && action.getActionDisplayMetadata().getDescription() != null ? action.getActionDisplayMetadata().getDescription() : "")
                );

            default:
                return "";
        }
    }

    @Override
    public int getActionLabelRes() {
        // With no action yet, or an action without a type, the empty label is returned.
        Action.ActionType type = getActionSubject().getValue() != null ? getActionSubject().getValue().getType() : null;

        if (type == null) {
            return R.string.empty;
        }

        switch (type) {
            case TYPE_PURCHASE:     return R.string.sli_money;
            case TYPE_TOPUP:        return R.string.sli_refresh;
            case TYPE_USER_CREDITED:return R.string.sli_money;
            default:                return R.string.empty;
        }
    }

    @Override
    public Observable<Optional<Location>> getLocations() {
        return this.locations;
    }

    @Override
    public Observable<Boolean> isMonetary() {
        return monetaryActions;
    }

    @Override
    public void sendReceipt() {
        // Does nothing until an action has been set.
        Action action = getActionSubject().getValue();
        if (action == null) {
            return;
        }

        // The subject is the tenant name followed by " receipt", and the body is built from the
        // action at call time.
        withView(receiver -> {
            receiver.sendEmail(
                    (action.getTenantName() != null ? action.getTenantName() : "") + " receipt",
                    buildReceipt(action));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void setAction(Action action) {
        // Each push drives every derived stream again; the location lookup runs only when the
        // location id differs from the previous one, because of distinctUntilChanged.
        getActionSubject().onNext(action);
    }

    @Override
    public Observable<Boolean> isOrderEligible() {
        return completedOrders;
    }

    @Override
    public BehaviorSubject<Action> getActionSubject() {
        return actionSubject;
    }

    /**
     * Points are printed as a grouped integer plus the currency string as stored, for example
     * "1,200 points"; other currencies use CurrencyFormatter with cents.
     */
    public final String formatAmountWithCurrency(Action action) {
        if ("points".equalsIgnoreCase(action.getCurrency())) {
            return NumberFormat.getIntegerInstance().format(action.getAmount()) + " " + action.getCurrency();
        } else {
            return CurrencyFormatter.formatAmountWithCents(resources, action.getAmount());
        }
    }

    /**
     * A PayPal channel takes priority. Otherwise a non-empty card brand is lowercased and, when
     * the last four digits are present, both go into card_placeholder; for example, "VISA" and
     * "4242" fill it with "visa" and "4242". With neither, the result is an empty string.
     */
    public final String getPaymentMethod(Action action) {
        String paymentMethod = "";
        if ("paypal".equalsIgnoreCase((String) action.getMetadata().get("channel"))) {
            paymentMethod = resources.getString(R.string.payment_method_paypal);
        } else if (action.getActionDisplayMetadata() != null
                && action.getActionDisplayMetadata().getCardBrand() != null
                && !action.getActionDisplayMetadata().getCardBrand().toLowerCase(Locale.ROOT).isEmpty()) {
            String cardType = action.getActionDisplayMetadata().getCardBrand().toLowerCase(Locale.ROOT);
            String cardLast4 = action.getActionDisplayMetadata() != null ? action.getActionDisplayMetadata().getCardLast4() : null;
            if (cardLast4 != null && !StringsKt.isBlank(cardLast4)) {
                cardType = resources.getString(R.string.card_placeholder, Placeholder.Companion.withCardType(cardType), Placeholder.Companion.withLast4(cardLast4));
            }
            paymentMethod = cardType;
        }

        return paymentMethod;
    }
}
