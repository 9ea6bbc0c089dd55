/*
 * Concrete order presenter with no members beyond OrderBasePresenter's.
 */
package app.order.presentation;

public class DefaultOrderPresenter extends OrderBasePresenter {
}
