package com.dorvono.peppersdk.model.cards;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class PaymentClientTokenRequest {

    @a_2
    @c_2("cardType")
    private String cardType;

    /**
     * Takes a plain string, not a Provider, so the spelling is not checked here.
     */
    public PaymentClientTokenRequest(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }
}
