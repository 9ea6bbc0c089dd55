/*
 * A reactive Action that does nothing, usable as a placeholder completion callback.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import io.reactivex.functions.Action;

public final class NoOpCompletion implements Action {

    public static final NoOpCompletion INSTANCE = new NoOpCompletion();

    @Override
    public final void run() {
    }
}
