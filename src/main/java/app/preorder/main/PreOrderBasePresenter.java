/*
 * Abstract pre-order presenter bound to PreOrderView, exposing the basket total, the item count
 * and a checkout action.
 */
package app.preorder.main;

import app.ui.base.BasePresenter;

public abstract class PreOrderBasePresenter extends BasePresenter<PreOrderView> {

    public abstract double getTotal();

    public abstract int getItemCount();

    public abstract void proceedToCheckout();
}
