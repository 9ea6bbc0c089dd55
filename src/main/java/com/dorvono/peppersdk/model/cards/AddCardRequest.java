/*
 * Builds the JSON body for adding a payment card. All state is set once through the constructor,
 * and Gson writes each exposed field under its @SerializedName key. The class has no getters or
 * setters, and only the card type is converted on the way in, from a Provider constant to that
 * provider's own string.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCardRequest {

    /**
     * Each constant holds the string sent as cardType, and getName returns it; that string can
     * differ from the constant's name().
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

    @Expose
    @SerializedName("last4")
    private String last4;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("expires")
    private String expires;
    @Expose
    @SerializedName("gatewayId")
    private String gatewayId;
    @Expose
    @SerializedName("cardType")
    private String cardType;
    @Expose
    @SerializedName("methodType")
    private final String methodType;
    @Expose
    @SerializedName("consumerId")
    private String consumerId;
    @Expose
    @SerializedName("consumerReference")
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
