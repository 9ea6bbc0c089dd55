/*
 * Lists the calls the preorder checkout presenter can make on its screen beyond the shared
 * CheckoutView: confirmation and result dialogs, the empty-basket error, quantity and order-note
 * editing, and navigating away.
 */
package app.checkout.preorder;

import com.dorvono.peppersdk.model.order.OrderV4Item;

import checkout.presenter.CheckoutView;
import app.checkout.summary.CheckoutOrderNote;
import app.filter.model.OrderPaymentState;
import app.filter.model.TimeSlot;

public interface PreOrderCheckoutView extends CheckoutView {

    public void showEmptyBasketError();

    public void showQuantityDialog(OrderV4Item orderItem);

    /**
     * prepTimePadding may be null; the fragment then uses 0 for the range bounds.
     */
    public void showConfirmDialog(TimeSlot timeSlot, Integer prepTimePadding);

    public void showOttConfirmDialog();

    public void showOttResult(OrderPaymentState state);

    public void showPreorderResult(OrderPaymentState state);

    public void showOrderNoteDialog(CheckoutOrderNote orderNote);

    public void close();

    public void finish();
}
