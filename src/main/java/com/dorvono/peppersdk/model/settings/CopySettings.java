/*
 * Wraps one final string from the "feedbackEmailAddress" key, returned unchanged;
 * TenantSettings.getCopySettings hands this object out without a null check.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CopySettings {

    @Expose
    @SerializedName("feedbackEmailAddress")
    private final String feedbackEmailAddress;

    public CopySettings(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
    }

    public String getFeedbackEmailAddress() {
        return feedbackEmailAddress;
    }
}
