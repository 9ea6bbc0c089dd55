/*
 * Marks loyalty account creation aborted by failed phone verification; showLoyaltyError suppresses
 * it.
 */
package app.menu.listeners;

public class LoyaltyAbortException extends RuntimeException {

    private final ClickListenerFactory factory;

    public LoyaltyAbortException(ClickListenerFactory clickListenerFactory) {
        this.factory = clickListenerFactory;
    }

}
