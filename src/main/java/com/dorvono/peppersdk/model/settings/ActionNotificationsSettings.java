/*
 * Carries notification choices for two order events, read from the keys "ORDER_USER_BILLED" and
 * "ORDER_COMPLETED", each a nested set of push, email and SMS flags. All fields are final and set
 * once by the constructors, so instances do not change after creation.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionNotificationsSettings {

    @Expose
    @SerializedName("ORDER_USER_BILLED")
    private final ActionNotificationSettings orderUserBilledSettings;
    @Expose
    @SerializedName("ORDER_COMPLETED")
    private final ActionNotificationSettings orderCompletedSettings;

    /**
     * Parameters run completed first, then user billed, the reverse of the field order; swapping
     * the arguments silently swaps the two events.
     */
    public ActionNotificationsSettings(ActionNotificationSettings orderCompletedSettings, ActionNotificationSettings orderUserBilledSettings) {
        this.orderUserBilledSettings = orderUserBilledSettings;
        this.orderCompletedSettings = orderCompletedSettings;
    }

    public ActionNotificationSettings getOrderCompletedSettings() {
        return orderCompletedSettings;
    }

    public ActionNotificationSettings getOrderUserBilledSettings() {
        return orderUserBilledSettings;
    }

    public static class ActionNotificationSettings {

        @Expose
        @SerializedName("push")
        private final boolean push;
        @Expose
        @SerializedName("email")
        private final boolean email;
        @Expose
        @SerializedName("sms")
        private final boolean sms;

        /**
         * Takes email, sms, push in that order, unlike the field order push, email, sms;
         * positional callers must follow the parameter list, since swapped booleans still compile.
         */
        public ActionNotificationSettings(boolean email, boolean sms, boolean push) {
            this.push = push;
            this.email = email;
            this.sms = sms;
        }

        public boolean isEmail() {
            return email;
        }

        public boolean isPush() {
            return push;
        }

        public boolean isSms() {
            return sms;
        }
    }
}
