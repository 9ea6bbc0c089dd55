/*
 * View contract for the split-order screen, adding only `close` to `MvpView`.
 */
package app.bill.split;

import app.ui.base.MvpView;

public interface SplitOrderView extends MvpView {

    void close();
}
