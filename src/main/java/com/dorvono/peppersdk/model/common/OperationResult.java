package com.dorvono.peppersdk.model.common;

import android.text.TextUtils;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

/**
 * Operation state: getStatus returns the raw status string, while getOperationStatus returns it
 * mapped to the enum.
 */
public class OperationResult {

    @c_2("createdAt")
    @a_2
    private String createdAt;
    @c_2("errorCode")
    @a_2
    private String errorCode;
    @c_2("errorMessage")
    @a_2
    private String errorMessage;
    @c_2("etaMs")
    @a_2
    private long etaMs;
    @c_2("href")
    @a_2
    private String href;
    @c_2("id")
    @a_2
    private String id;
    @c_2("isRetryable")
    @a_2
    private boolean retryable;
    @c_2("resultHref")
    @a_2
    private String resultHref;
    @c_2("resultId")
    @a_2
    private String resultId;
    @c_2("status")
    @a_2
    private String status;
    @c_2("updatedAt")
    @a_2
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
     * Any status other than exactly PENDING, ERROR or DONE, including null, maps to ERROR, so
     * unknown states read as failures.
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
         * Matching is case-sensitive; no constant has a null string, so a null status falls
         * through to ERROR.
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
