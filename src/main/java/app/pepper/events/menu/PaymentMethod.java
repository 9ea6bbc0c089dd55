package app.pepper.events.menu;

/**
 * The payment method the user last paid with, kept in the preferences by its value.
 */
public enum PaymentMethod {
    CARD,
    GPAY,
    PAY_BY_BANK;

    public String getValue() {
        return name();
    }

    /** Null for a value no method has. */
    public static PaymentMethod fromValue(String value) {
        for (PaymentMethod method : values()) {
            if (method.name().equals(value)) return method;
        }
        return null;
    }
}
