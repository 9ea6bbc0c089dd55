/*
 * Combines four flags for the bill toolbar action: true only when the fourth is true and at least
 * one of the first three is true.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import io.reactivex.functions.Function4;

public final class ActionVisibilityCombiner implements Function4<Boolean, Boolean, Boolean, Boolean, Boolean> {
    public static final ActionVisibilityCombiner INSTANCE = new ActionVisibilityCombiner();

    @Override
    public final Boolean apply(Boolean hasUsers, Boolean hasPin, Boolean hasPassphrase, Boolean notOnCheckout) {
        return notOnCheckout && (hasUsers || hasPin || hasPassphrase);
    }
}
