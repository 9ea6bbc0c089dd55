/*
 * Screens a BillPresenter emits through observeScreen, plus an UNDEFINED value.
 */
package app.bill.contract;

public enum BillScreen {
    MAIN,
    SPLIT_BY_ITEM,
    CHECKOUT,
    UNDEFINED
}
