/*
 * Declares the preorder checkout presenter on top of the shared CheckoutPresenter, passing every
 * constructor dependency straight to it. Its abstract methods are the ones
 * PreOrderCheckoutFragment calls: order submission from both confirm dialogs; table number,
 * location and preparation padding for dialog text; and item clicks, quantity changes and saved
 * notes.
 */
package app.checkout.preorder;

import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import app.cache.PreferenceStore;
import app.checkout.presenter.CheckoutPresenter;
import app.checkout.summary.CheckoutOrderItem;
import app.checkout.summary.CheckoutOrderNote;
import app.checkout.summary.PaymentOptionsHelper;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.util.CredentialValidator;

import io.reactivex.Observable;

public abstract class PreOrderCheckoutPresenter extends CheckoutPresenter<PreOrderCheckoutView> {

    public PreOrderCheckoutPresenter(
            TenantSettingsRepository configDataManager,
            TipCalculator tipManager,
            GooglePayManager googlePayManager,
            PayByBankManager payByBankManager,
            PreferenceStore storageHelper,
            PaymentMethodManager paymentMethodManager,
            PaymentOptionsHelper checkoutHelper,
            AppResources resourceManager,
            CredentialValidator credentialUtils) {
        super(configDataManager, tipManager, googlePayManager, payByBankManager, storageHelper, paymentMethodManager, checkoutHelper, resourceManager, credentialUtils);
    }

    public abstract void submitOrder();

    /**
     * A null or blank result makes the OTT confirm text leave out the table.
     */
    public abstract String getTableNumber();

    /**
     * The fragment takes only the first value, blocking until it arrives, and uses 0 if none
     * comes.
     */
    public abstract Observable<Integer> getPrepTimePadding();

    public abstract Location getLocation();

    public abstract void handleItemClick(CheckoutOrderItem item);

    public abstract void updateItemQuantity(OrderV4Item item, int quantity);

    public abstract void saveOrderNote(CheckoutOrderNote orderNote, String note);
}
