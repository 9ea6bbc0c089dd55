/*
 * Presenter base type for order screens, bound to OrderBaseView.
 */
package app.order.presentation;

import app.ui.base.BasePresenter;

public abstract class OrderBasePresenter extends BasePresenter<OrderBaseView> {}
