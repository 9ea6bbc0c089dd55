/*
 * Stand-in (stubs/sdk): the one switch of the payment SDK stand-ins (the Google Pay wallet, Square's
 * In-App Payments and the Judo kit). They answer unpaid by default: no card is entered, Google Pay
 * is not ready and no payment goes through. Only a test's own call to accept(...) sets them to pay,
 * with the card it gives; decline() sets them back.
 */
package standin;

public final class TestPayments {
    private static String cardNumber;
    private static int expiryMonth;
    private static int expiryYear;

    private TestPayments() {
    }

    /** From this call on the stand-ins enter this card and pay with it, until decline(). */
    public static synchronized void accept(String number, int month, int year) {
        cardNumber = number.replaceAll("\\D", "");
        expiryMonth = month;
        expiryYear = year;
    }

    public static synchronized void decline() {
        cardNumber = null;
    }

    public static synchronized boolean accepts() {
        return cardNumber != null;
    }

    public static synchronized String lastFour() {
        return cardNumber.substring(Math.max(0, cardNumber.length() - 4));
    }

    public static synchronized int expiryMonth() {
        return expiryMonth;
    }

    public static synchronized int expiryYear() {
        return expiryYear;
    }

    /** The card's network, from the number's leading digits. */
    public static synchronized String network() {
        if (cardNumber.startsWith("4")) return "VISA";
        if (cardNumber.matches("(5[1-5]|2[2-7]).*")) return "MASTERCARD";
        if (cardNumber.matches("3[47].*")) return "AMEX";
        if (cardNumber.matches("(6011|65).*")) return "DISCOVER";
        if (cardNumber.startsWith("35")) return "JCB";
        if (cardNumber.matches("(50|5[6-9]|6).*")) return "MAESTRO";
        return "OTHER";
    }
}
