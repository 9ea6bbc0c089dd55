/*
 * Display details for an action: tax, VAT number, description and payment method. The getters
 * replace missing values with "" or 0, so callers never receive null from them. The payment
 * getters read the nested PaymentMethod, which holds a card brand, the last four digits and an
 * email.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionDisplayMetadata implements Serializable {
    @Expose
    @SerializedName(value = "totalTax")
    private Double totalTax;
    @Expose
    @SerializedName(value = "VATNumber")
    private String VATNumber;
    @Expose
    @SerializedName(value = "paymentMethod")
    private PaymentMethod paymentMethod;
    @Expose
    @SerializedName(value = "description")
    private String description;

    public String getCardBrand() {
        return paymentMethod != null && paymentMethod.getBrand() != null ? paymentMethod.getBrand() : "";
    }

    public String getCardLast4() {
        return paymentMethod != null && paymentMethod.getLast4() != null ? paymentMethod.getLast4() : "";
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    /**
     * Returns the email only when paidWithPaypal holds and "" otherwise. That check also keeps a
     * null paymentMethod from being dereferenced.
     */
    public String getPayPalEmail() {
        return paidWithPaypal() ? paymentMethod.getEmail() : "";
    }

    public Double getTotalTax() {
        return totalTax != null ? totalTax : 0;
    }

    public String getVATNumber() {
        return VATNumber == null ? "" : VATNumber;
    }

    /**
     * True whenever an email is present, whatever the card fields hold.
     */
    public boolean paidWithPaypal() {
        return paymentMethod != null && paymentMethod.getEmail() != null;
    }

    public double getTipAmount() {
        return 0;
    }

    /**
     * Gson model of the payment method. Its private constructor keeps other classes from creating
     * one, while Gson can still build it reflectively.
     */
    public static class PaymentMethod implements Serializable {
        @Expose
        @SerializedName("last4")
        private String last4;

        @Expose
        @SerializedName("brand")
        private String brand;

        @Expose
        @SerializedName("email")
        private String email;

        private PaymentMethod() {
        }

        public String getBrand() {
            return brand;
        }

        public String getEmail() {
            return email;
        }

        public String getLast4() {
            return last4;
        }
    }

}
