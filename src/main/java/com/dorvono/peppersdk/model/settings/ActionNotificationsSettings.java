package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class ActionNotificationsSettings {

    @a_2
    @c_2("ORDER_USER_BILLED")
    private final ActionNotificationSettings orderUserBilledSettings;
    @a_2
    @c_2("ORDER_COMPLETED")
    private final ActionNotificationSettings orderCompletedSettings;

    /**
     * Parameters run completed-then-billed, the reverse of the field order. Both have the same
     * type, so a swapped call still compiles.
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

        @a_2
        @c_2("push")
        private final boolean push;
        @a_2
        @c_2("email")
        private final boolean email;
        @a_2
        @c_2("sms")
        private final boolean sms;

        /**
         * Arguments are email, sms, push, unlike the push, email, sms field order; keep call sites
         * in this order.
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
