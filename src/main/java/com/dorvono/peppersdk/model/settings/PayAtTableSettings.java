/*
 * Holds pay-at-table options: two final flags, a URL string and a raw retrieval mode string. The
 * mode is stored as received and converted by the nested enum on every getRetrievalBy call, so an
 * unrecognised value never fails binding but reads as TABLE.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayAtTableSettings {

    @Expose
    @SerializedName("nfcEnabled")
    private final boolean nfcEnabled;
    @Expose
    @SerializedName("limitLocationRange")
    private final boolean limitLocationRange;
    @Expose
    @SerializedName("noTableCheckFoundUrl")
    private final String noTableCheckFoundUrl;
    /**
     * Kept as a String rather than the enum so any server value binds; conversion happens only
     * when read.
     */
    @Expose
    @SerializedName("retrievalBy")
    private final String retrievalBy;

    public PayAtTableSettings(boolean nfcEnabled, boolean limitLocationRange, String noTableCheckFoundUrl, String retrievalBy) {
        this.nfcEnabled = nfcEnabled;
        this.limitLocationRange = limitLocationRange;
        this.noTableCheckFoundUrl = noTableCheckFoundUrl;
        this.retrievalBy = retrievalBy;
    }

    public String getNoTableCheckFoundUrl() {
        return noTableCheckFoundUrl;
    }

    public RetrievalBy getRetrievalBy() {
        return RetrievalBy.forApiName(retrievalBy);
    }

    public boolean isLimitLocationRange() {
        return limitLocationRange;
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }

    public enum RetrievalBy {
        CHECK("CHECK_NUMBER"),
        TABLE("TABLE_NUMBER"),
        BOTH("BOTH");

        /**
         * The wire value compared in forApiName; for CHECK and TABLE it differs from the
         * constant's own name.
         */
        private final String apiName;

        // Unknown or missing values fall back to TABLE
        public static RetrievalBy forApiName(String apiName) {
            // Exact, case-sensitive match on apiName: "CHECK_NUMBER" gives CHECK, but "CHECK" or
            // "check_number" match nothing, and a null argument matches nothing because
            // equals(null) is false.
            for (RetrievalBy retrievalBy : RetrievalBy.values()) {
                if (retrievalBy.apiName.equals(apiName)) return retrievalBy;
            }
            return TABLE;
        }

        RetrievalBy(String apiName) {
            this.apiName = apiName;
        }
    }
}
