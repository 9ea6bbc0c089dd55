/*
 * Screen contract that adds close, which the fragment implements as a back press.
 */
package app.order.active;

import app.ui.base.MvpView;

public interface ActiveOrderView extends MvpView {
    void close();
}
