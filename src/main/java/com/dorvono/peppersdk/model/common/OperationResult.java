/*
 * Gson model of an operation record, with each field filled from the JSON key named in its
 * annotation and exposed through a getter. The raw status string stays available through
 * getStatus, while getOperationStatus maps it to the nested enum so callers can branch on PENDING,
 * ERROR or DONE without comparing strings.
 */
package com.dorvono.peppersdk.model.common;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationResult {

    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    /**
     * A missing etaMs key leaves the primitive default of 0.
     */
    @SerializedName("etaMs")
    @Expose
    private long etaMs;
    @SerializedName("href")
    @Expose
    private String href;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("isRetryable")
    @Expose
    private boolean retryable;
    @SerializedName("resultHref")
    @Expose
    private String resultHref;
    @SerializedName("resultId")
    @Expose
    private String resultId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getEtaMs() {
        return etaMs;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    /**
     * Resolved from the raw string on every call rather than cached, so it always follows the
     * current status field.
     */
    public OperationStatus getOperationStatus() {
        return OperationStatus.fromJsonStatus(status);
    }

    public String getResultHref() {
        return resultHref;
    }

    public String getResultId() {
        return resultId;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public enum OperationStatus {
        PENDING("PENDING"),
        ERROR("ERROR"),
        DONE("DONE");

        private final String jsonStatus;

        OperationStatus(String jsonStatus) {
            this.jsonStatus = jsonStatus;
        }

        /**
         * Case-sensitive scan of the constants. A null or unrecognised string falls through to
         * ERROR, so both "pending" and a missing status count as ERROR, not PENDING.
         */
        public static OperationStatus fromJsonStatus(String jsonStatus) {
            for (OperationStatus status : values()) {
                if (TextUtils.equals(jsonStatus, status.jsonStatus)) {
                    return status;
                }
            }
            return ERROR;
        }
    }
}
