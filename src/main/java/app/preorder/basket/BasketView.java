/*
 * Lists everything the basket presenter can ask its screen to do: navigate away, open dialogs,
 * draw the basket, totals, tip and reward state, and report errors or top-up results. Data flows
 * in through these calls, and the only value read back is the delivery location used when an order
 * is submitted.
 */
package app.preorder.basket;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.users.Tip;

import app.pepper.events.menu.Product;
import app.core.Basket;
import app.ui.base.MvpView;

import java.util.List;
import java.util.Map;

public interface BasketView extends MvpView {
    void hideDialog();

    void navigateBack();

    void navigateToItemEditor(Product product);

    void navigateToLogin();

    void navigateToMenu();

    void navigateToOrderConfirmation();

    void navigateToPayment();

    void showTipDialog();

    /**
     * Called on every reward discount computation with true whenever the discount sum is non-zero.
     */
    void setRewardAvailable(boolean available);

    void setTipEnabled(boolean enabled);

    void showAddPaymentCard();

    void showBasketContents(Map<BasketItem, Basket.Quantity> map);

    void showComplementSuggestion(Product product, BasketItem target);

    /**
     * The first argument is the user's saved default tip, and the second is the tip just chosen.
     */
    void showDefaultTipPrompt(Tip target, Tip actual);

    void showEmptyBasket();

    void showErrorMessage(String message);

    void showItemCount(int count);

    void showItemQuantity(BasketItem item, int quantity);

    void showMessage(String message);

    void showNoRewards();

    void showOrderError(String message);

    void showPaymentPrompt();

    void showRewardDiscount(double amount);

    void showRewardHint();

    void showRewards(List<Basket.AwardMatch> list);

    void showSelectedReward(Basket.AwardMatch selected);

    void showTipAmount(double amount);

    void showTipPercentage(double percentage);

    void showTopUpTimeout();

    void showTotal(double amount);

    Location getDeliveryLocation();
}
