/*
 * Defines the failures that starting or joining a tab can raise, as unchecked exceptions under one
 * abstract base. The base keeps its own message and cause fields and returns them from getMessage
 * and getCause, so callers read back exactly what each subclass passed in. Subclasses without a
 * cause go through the masked constructor, those with one through the marker constructor, and two
 * of them carry an extra value, an order id or a pin.
 */
package com.elnono.tenants.tenantname.features.tabs.start_tab;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface OpenOrJoinTabContract {
/**
 * Abstract, so only the nested subclasses can be created.
 */
abstract class StartTabError extends RuntimeException {

    public final Throwable cause;
    public final String message;

    public static final class GenericError extends StartTabError {
        public GenericError(String str) {
            // Here 2 & 2 is 2, so the null second argument is dropped and the cause stays null.
            super(str, null, 2, null);
            Intrinsics.checkNotNullParameter(str, "message");
        }
    }

    public static final class PaymentMethodRequiredError extends StartTabError {
        public PaymentMethodRequiredError() {
            super("Payment Method Required", null, 2, null);
        }
    }

    public static final class OpenTabError extends StartTabError {
        public OpenTabError(String str, Throwable th) {
            super(str, th, null);
            Intrinsics.checkNotNullParameter(str, "message");
        }
    }

    public static final class UserHasTabError extends StartTabError {

        public final String orderId;

        public UserHasTabError(String str) {
            super("User Has Tab", null, 2, null);
            Intrinsics.checkNotNullParameter(str, "orderId");
            this.orderId = str;
        }

        public final String getOrderId() {
            return this.orderId;
        }
    }

    public static final class JoinTabError extends StartTabError {

        public final String pin;

        public JoinTabError(String str, Throwable th, String str2) {
            super(str, th, null);
            Intrinsics.checkNotNullParameter(str, "message");
            Intrinsics.checkNotNullParameter(str2, "pin");
            this.pin = str2;
        }

        public final String getPin() {
            return this.pin;
        }
    }

    public StartTabError(String str, Throwable th) {
        // The message goes to RuntimeException, but the cause is kept only in the field that
        // getCause returns.
        super(str);
        this.message = str;
        this.cause = th;
    }

    // Default-argument form: bit 2 of the mask leaves the cause unset.
    public StartTabError(String str, Throwable th, int defaultsMask, DefaultConstructorMarker marker) {
        this(str, (defaultsMask & 2) != 0 ? null : th);
    }

    public StartTabError(String str, Throwable th, DefaultConstructorMarker marker) {
        this(str, th);
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
}
