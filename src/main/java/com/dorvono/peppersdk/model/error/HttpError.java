package com.dorvono.peppersdk.model.error;


/**
 * An error answer from the server with its HTTP status code.
 */
public class HttpError extends PepperError {

    private int code;

    public HttpError(String message) {
        super(message);
    }

    public HttpError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
