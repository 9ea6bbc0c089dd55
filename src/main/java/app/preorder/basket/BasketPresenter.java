/*
 * Declares the basket screen's presenter contract against BasketView. Each abstract method is a
 * user action or dialog result that the view forwards, such as quantity changes, tip choices,
 * reward picks, top-ups and order submission, and BasketPresenterImpl supplies the behaviour.
 */
package app.preorder.basket;

import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.users.Tip;

import app.pepper.events.menu.Product;
import app.core.Basket;
import app.ui.base.BasePresenter;

public abstract class BasketPresenter extends BasePresenter<BasketView> {
    public abstract void onBackClicked();

    public abstract void onBackRequested();

    public abstract void onTipClicked();

    public abstract void onFirstTopUp();

    public abstract void onItemChanged(Product item);

    public abstract void onItemInfo(BasketItem item);

    public abstract void onMenuClicked();

    public abstract void onPayClicked();

    public abstract void onQuantityChanged(BasketItem item, int quantity);

    public abstract void onRewardsRequested();

    public abstract void onSecondTopUp();

    public abstract void onSubmitOrder();

    public abstract void saveTip(Tip tip);

    public abstract void selectReward(Basket.AwardMatch item);

    public abstract void setTip(Tip tip);
}
