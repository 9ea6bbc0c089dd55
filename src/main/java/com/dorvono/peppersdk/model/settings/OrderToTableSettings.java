package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class OrderToTableSettings {

    @a_2
    @c_2("nfcEnabled")
    private final boolean nfcEnabled;
    @a_2
    @c_2("limitLocationRange")
    private final boolean limitLocationRange;
    @a_2
    @c_2("multiPartEnabled")
    private final boolean multiPartEnabled;

    /**
     * Three adjacent booleans: nfc, location range, multi-part. A reordered call compiles and
     * silently mixes the flags.
     */
    public OrderToTableSettings(boolean nfcEnabled, boolean limitLocationRange, boolean multiPartEnabled) {
        this.nfcEnabled = nfcEnabled;
        this.limitLocationRange = limitLocationRange;
        this.multiPartEnabled = multiPartEnabled;
    }

    public boolean isLimitLocationRange() {
        return limitLocationRange;
    }

    public boolean isMultiPartEnabled() {
        return multiPartEnabled;
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }
}
