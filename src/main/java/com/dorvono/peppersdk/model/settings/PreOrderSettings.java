package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class PreOrderSettings {

    @a_2
    @c_2("readyPeriodStart")
    private final int readyPeriodStart;
    @a_2
    @c_2("readyPeriodEnd")
    private final int readyPeriodEnd;
    @a_2
    @c_2("readyPeriodPadding")
    private final int readyPeriodPadding;

    /**
     * Values are stored unchecked: nothing enforces start <= end or a non-negative padding. The
     * getters are listed end, padding, start, unlike the constructor.
     */
    public PreOrderSettings(int readyPeriodStart, int readyPeriodEnd, int readyPeriodPadding) {
        this.readyPeriodStart = readyPeriodStart;
        this.readyPeriodEnd = readyPeriodEnd;
        this.readyPeriodPadding = readyPeriodPadding;
    }

    public int getReadyPeriodEnd() {
        return readyPeriodEnd;
    }

    public int getReadyPeriodPadding() {
        return readyPeriodPadding;
    }

    public int getReadyPeriodStart() {
        return readyPeriodStart;
    }
}
