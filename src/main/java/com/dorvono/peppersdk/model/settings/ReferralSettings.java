package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class ReferralSettings {

    @a_2
    @c_2("stampsPerReferee")
    private final int stampsPerReferee;
    @a_2
    @c_2("stampsPerReferer")
    private final int stampsPerReferer;

    /**
     * Referee comes first, then referer. The names differ by one letter and both are int, so a
     * swap compiles.
     */
    public ReferralSettings(int stampsPerReferee, int stampsPerReferer) {
        this.stampsPerReferee = stampsPerReferee;
        this.stampsPerReferer = stampsPerReferer;
    }

    public int getStampsPerReferee() {
        return stampsPerReferee;
    }

    public int getStampsPerReferer() {
        return stampsPerReferer;
    }
}
