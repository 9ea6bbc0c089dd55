/*
 * Carries one card type string, fixed at construction and serialized under the key cardType.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentClientTokenRequest {

    @Expose
    @SerializedName("cardType")
    private String cardType;

    public PaymentClientTokenRequest(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }
}
