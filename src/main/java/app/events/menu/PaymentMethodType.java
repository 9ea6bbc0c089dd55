package app.events.menu;

/**
 * The payment method the user last chose at checkout; PreferenceStore keeps it by its value.
 */
public enum PaymentMethodType {
    CARD("CARD"),
    GPAY("GPAY"),
    PAY_BY_BANK("PAY_BY_BANK");

    private final String value;

    PaymentMethodType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The method stored under this value, or null for a value no method has. */
    public static PaymentMethodType fromValue(String value) {
        for (PaymentMethodType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
