/*
 * View type for order screens; it adds nothing to MvpView.
 */
package app.order.presentation;

import app.ui.base.MvpView;

public interface OrderBaseView extends MvpView {}
