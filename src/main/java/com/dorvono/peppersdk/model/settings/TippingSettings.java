/*
 * Carries tipping options as read from JSON: a scheme string, a list of preset amounts and the
 * position of the preset chosen by default. The fields are final and set once, by the constructor
 * or by Gson through reflection.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Tipping presets: the scheme they are read under, the preset values and the index of the default.
 */
public class TippingSettings {

    @Expose
    @SerializedName("scheme")
    private final String scheme;

    @Expose
    @SerializedName("values")
    private final List<Double> values;

    /**
     * The JSON key is default, a Java keyword, so the field takes another name. It is boxed so a
     * missing default stays null, and it indexes values: values [10.0, 12.5, 15.0] with default 1
     * picks 12.5.
     */
    @Expose
    @SerializedName("default")
    private final Integer defaultValue;

    public TippingSettings(String scheme, List<Double> values, Integer defaultValue) {
        this.scheme = scheme;
        this.values = values;
        this.defaultValue = defaultValue;
    }

    public String getScheme() {
        return scheme;
    }

    public List<Double> getValues() {
        return values;
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }
}
