package com.dorvono.peppersdk.model.cards;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class AddCardRequest {

    /**
     * Each constant carries the string stored in cardType. Only JUDO's string differs from its
     * constant name.
     */
    public enum Provider {
        STRIPE("STRIPE"),
        JUDO("TALRONO"),
        BRAINTREE("BRAINTREE"),
        SQUARE("SQUARE");

        private final String name;

        Provider(String s) {
            name = s;
        }

        public String getName() {
            return name;
        }
    };

    @a_2
    @c_2("last4")
    private String last4;
    @a_2
    @c_2("type")
    private String type;
    @a_2
    @c_2("expires")
    private String expires;
    @a_2
    @c_2("gatewayId")
    private String gatewayId;
    @a_2
    @c_2("cardType")
    private String cardType;
    @a_2
    @c_2("methodType")
    private final String methodType;
    @a_2
    @c_2("consumerId")
    private String consumerId;
    @a_2
    @c_2("consumerReference")
    private String consumerReference;

    public AddCardRequest(
            String last4,
            String type,
            String expires,
            String gatewayId,
            Provider cardType,
            String methodType,
            String consumerId,
            String consumerReference) {
        this.last4 = last4;
        this.type = type;
        this.expires = expires;
        this.gatewayId = gatewayId;
        // The provider's own string is stored, not the constant name, so JUDO is sent as
        // "TALRONO". A null provider throws NullPointerException here.
        this.cardType = cardType.getName();
        this.methodType = methodType;
        this.consumerId = consumerId;
        this.consumerReference = consumerReference;
    }
}
