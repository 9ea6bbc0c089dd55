/*
 * Maps a bill screen to true for every screen except CHECKOUT, so the combined toolbar action
 * hides during checkout.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import app.bill.contract.BillScreen;

import io.reactivex.functions.Function;

public final class NotCheckoutPredicate implements Function<BillScreen, Boolean> {
    public static final NotCheckoutPredicate INSTANCE = new NotCheckoutPredicate();

    @Override
    public final Boolean apply(BillScreen t) {
        return t != BillScreen.CHECKOUT;
    }
}
