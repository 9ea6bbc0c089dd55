package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import app.judo.util.AppExtensionsKt;
import app.filter.model.MenuFilter;
import app.filter.model.MenuFilterGroup;
import app.filter.model.SelectedFilter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Tells whether a filter group matches the selected filter's type, group and one of its filters. */
public final class ProductRuleMatcher extends Lambda implements Function1 {

    public final SelectedFilter selectedFilter;

    public ProductRuleMatcher(SelectedFilter selectedFilter) {
        super(1);
        this.selectedFilter = selectedFilter;
    }

    public final boolean matches(MenuFilterGroup it) {
        final class FilterMatcher extends Lambda implements Function1 {

			public FilterMatcher() {
                super(1);
            }

			public final boolean matches(MenuFilter it) {
                // Compares each filter's id with the selected filter's id.
                return Intrinsics.areEqual(it.getFilterId(), selectedFilter.getFilterId());
            }

            @Override
            public Object invoke(Object o) {
                return matches((MenuFilter) o);
            }
        }
        // All three must hold: the group's filter type equals the selected filter's type by
        // identity, the group ids are equal, and at least one filter in the group matches.
        return it.getFilterType() == selectedFilter.getType() && Intrinsics.areEqual(it.getGroupId(), selectedFilter.getGroupId()) && AppExtensionsKt.containsMatch(it.getFilters(), new FilterMatcher());
    }

    @Override
    public Object invoke(Object o) {
        return matches((MenuFilterGroup) o);
    }
}
