/*
 * Maps a user list to true only when it holds two or more users; an empty or single-user list
 * yields false.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import com.dorvono.peppersdk.model.order.OrderUser;

import io.reactivex.functions.Function;

import java.util.List;

public final class MultipleUsersPredicate implements Function<List<? extends OrderUser>, Boolean> {
    public static final MultipleUsersPredicate INSTANCE = new MultipleUsersPredicate();

    @Override
    public final Boolean apply(List<? extends OrderUser> t) {
        return t.size() > 1;
    }
}
