/*
 * Gson-mapped tax scheme made of an id, title, description, an inclusive flag and a list of named
 * rates. The boxed fields let a key missing from the JSON stay null. Their getters turn that null
 * into false or 0.0, so callers get a primitive back and no unboxing exception.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuTaxScheme implements Serializable {

    /**
     * One named rate inside a scheme. It is read from the "rates" array and held in the rates
     * list.
     */
    public static class TaxRate implements Serializable {
        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("value")
        private Double value;

        public String getName() {
            return name;
        }

        /**
         * A missing or null "value" reads as 0.0. Returning the boxed field directly would throw
         * when it is unboxed.
         */
        public double getValue() {
            return value == null ? 0.0 : value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("inclusive")
    private Boolean inclusive;

    @Expose
    @SerializedName("rates")
    private List<TaxRate> rates;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * A missing "inclusive" key counts as not inclusive, so isExclusive then returns true.
     */
    public boolean getInclusive() {
        return inclusive == null ? Boolean.FALSE : inclusive;
    }

    public List<TaxRate> getRates() {
        return rates;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Always the negation of getInclusive, so a scheme with no flag set reports exclusive.
     */
    public boolean isExclusive() {
        return !getInclusive();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInclusive(Boolean inclusive) {
        this.inclusive = inclusive;
    }

    public void setRates(List<TaxRate> rates) {
        this.rates = rates;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
