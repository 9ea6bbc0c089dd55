/*
 * Singleton view action that startOpenTab uses when no payment method is stored: invoking it makes
 * the view show a PaymentMethodRequiredError, and no open request is sent on that path.
 */
package app.tabs.start;

import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrJoinTabContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Represents the action to follow when a payment method is required
 */
final class PaymentRequiredAction extends Lambda implements Function1 {
    public static final PaymentRequiredAction INSTANCE = new PaymentRequiredAction();

    public final void applyToView(OpenOrJoinTabView $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        // A new error object is created on every invocation, so the singleton itself holds no
        // state.
        $receiver.showError((OpenOrJoinTabContract.StartTabError)(new OpenOrJoinTabContract.StartTabError.PaymentMethodRequiredError()));
    }

    @Override
    public Object invoke(Object view) {
        this.applyToView((OpenOrJoinTabView)view);
        return Unit.INSTANCE;
    }

    PaymentRequiredAction() {
        super(1);
    }
}
