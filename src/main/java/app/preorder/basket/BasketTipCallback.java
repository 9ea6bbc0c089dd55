/*
 * Adapts a Kotlin one-argument callback to the basket fragment: invoke casts its argument to Tip,
 * passes it to onTipSelected and returns null.
 */
package app.preorder.basket;

import com.elnono.tenants.tenantname.features.preorder.basket.BasketFragment;
import com.dorvono.peppersdk.model.users.Tip;

import kotlin.jvm.functions.Function1;

public final class BasketTipCallback implements Function1 {
    public final BasketFragment fragment;

    public BasketTipCallback(BasketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object tip) {
        fragment.onTipSelected((Tip) tip);
        return null;
    }
}
