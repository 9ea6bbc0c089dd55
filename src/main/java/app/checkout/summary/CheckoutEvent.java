/*
 * Models checkout outcomes as subclasses of an abstract base: a shared singleton for the empty
 * case and an error case that carries a non-null reason text.
 */
package app.checkout.summary;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class CheckoutEvent {
    public CheckoutEvent() {
    }

    /**
     * Takes a marker argument it ignores and only delegates to the no-argument constructor; both
     * subclasses call this form with null.
     */
    public CheckoutEvent(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class CheckoutEventEmpty extends CheckoutEvent {
        @NotNull
        public static final CheckoutEvent.CheckoutEventEmpty INSTANCE = new CheckoutEvent.CheckoutEventEmpty();

        public CheckoutEventEmpty() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class CheckoutEventError extends CheckoutEvent {
        @NotNull
        public final String reason;

        @NotNull
        public final String getReason() {
            return this.reason;
        }

        public CheckoutEventError(@NotNull String reason) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }
    }
}
