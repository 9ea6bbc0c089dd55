/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.dorvono.peppersdk.model.error;

public class PepperError extends RuntimeException {

    public PepperError(String message) {
        super(message);
    }
}
