/*
 * Screen contract for pre-order: it shows time slots with the order quantity, a fatal or general
 * error message, or a no-slots state.
 */
package app.preorder;

import app.ui.base.MvpView;
import app.filter.model.TimeSlot;

import java.util.List;

public interface PreOrderView extends MvpView {
    void showSlots(List<TimeSlot> slots, int orderQuantity);

    void showFatalError(String message);

    void showGeneralError(String message);

    void showNoSlots();
}
