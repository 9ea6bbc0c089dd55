/*
 * Shows the fixed error that blocks removing the payment method while a tab is open; it holds
 * AppResources rather than the text itself.
 */
package app.payment.autotopup;

import app.core.AppResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowTabOpenErrorAction extends Lambda implements Function1 {

    public final AppResources resourceManager;
    public void invokeView(AutoTopUpView view) {
        // The string is resolved each time the action runs on a view, not when the presenter
        // creates the action.
        view.showErrorMessage(this.resourceManager
                .getString(com.elnono.tenants.lostcoffee.R.string.error_remove_payment_method_tab_open));
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowTabOpenErrorAction(AppResources resourceManager) {
        super(1);
        this.resourceManager = resourceManager;
    }
}
