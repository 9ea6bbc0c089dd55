package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class CopySettings {

    @a_2
    @c_2("feedbackEmailAddress")
    private final String feedbackEmailAddress;

    /**
     * Stores the address as given; nothing here checks its format or null.
     */
    public CopySettings(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
    }

    public String getFeedbackEmailAddress() {
        return feedbackEmailAddress;
    }
}
