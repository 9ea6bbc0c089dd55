/*
 * Holds a lookup indexed by PaymentType ordinal for switching on payment type: OTT maps to 1, PAT
 * to 2, and every other constant stays 0.
 */
package app.locations.select;

import app.features.startorder.PaymentType;

// Switch table from PaymentType constants to case indices
public final class RetrievalByMapping {
    public static final int[] $SwitchMap$app$locations$ordering$PaymentType = new int[PaymentType.values().length];

    static {
        $SwitchMap$app$locations$ordering$PaymentType[PaymentType.OTT.ordinal()] = 1;
        $SwitchMap$app$locations$ordering$PaymentType[PaymentType.PAT.ordinal()] = 2;
    }
}
