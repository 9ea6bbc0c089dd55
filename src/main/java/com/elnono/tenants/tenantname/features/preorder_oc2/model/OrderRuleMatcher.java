/*
 * Decides whether a selected filter matches a given filter type, group id and filter id captured
 * at construction. It is exposed as a Kotlin one-argument function.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import app.filter.model.FilterType;
import app.filter.model.SelectedFilter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderRuleMatcher extends Lambda implements Function1 {

    public final FilterType filterType;
    public final String groupId;
    public final String type;

    public OrderRuleMatcher(FilterType filterType, String groupId, String type) {
        super(1);
        this.filterType = filterType;
        this.groupId = groupId;
        this.type = type;
    }

    /**
     * The type is compared by reference with ==, while group and filter ids use null-safe
     * equality. All three must hold for a true result.
     */
    public final boolean matches(SelectedFilter it) {
        return it.getType() == filterType && Intrinsics.areEqual(it.getGroupId(), groupId) && Intrinsics.areEqual(it.getFilterId(), type);
    }

    @Override
    public Object invoke(Object o) {
        return matches((SelectedFilter) o);
    }
}
