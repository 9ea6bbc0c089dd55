/*
 * Error body parsed from JSON that keeps a message (from "message" or the alternate
 * "errorMessage") and an error code, and merges both in getMessage.
 */
package com.dorvono.peppersdk.model.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestError extends HttpError {

    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    @Expose
    @SerializedName(value = "message", alternate = "errorMessage")
    private String message;

    public RestError() {
        super("Unknown error");
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Appends the message, then the code, but adds the code only when the message does not already
     * contain it. For example, "Bad token" with "E42" gives "Bad token", two newlines, then "Code:
     * E42". "E42 failed" with "E42" stays as it is, and when both are null the result is an empty
     * string.
     */
    @Override
    public String getMessage() {
        StringBuilder message = new StringBuilder();
        if (this.message != null) {
            message.append(this.message);
        }

        if (this.message != null && errorCode != null && !this.message.contains(errorCode))
            message.append("\n\n");

        if (errorCode != null && (this.message == null || !this.message.contains(errorCode))) {
            message.append("Code: ").append(errorCode);
        }

        return message.toString();
    }

    public RestError(int httpStatusCode, String errorMessage) {
        this(httpStatusCode, errorMessage, null);
    }

    public RestError(int httpStatusCode, String errorMessage, String errorCode) {
        super(httpStatusCode, errorMessage);
        message = errorMessage;
        this.errorCode = errorCode;
    }
}
