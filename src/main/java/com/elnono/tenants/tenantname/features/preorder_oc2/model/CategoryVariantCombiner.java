/*
 * Stateless RxJava two-argument combiner that applies a list of selected filters to a
 * category-to-products map by delegating to OrderHelper.applyFilters.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.menu.MenuV4Category;

import app.filter.model.OrderHelper;
import app.filter.model.SelectedFilter;
import app.pepper.events.menu.Product;

import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.Map;

public final class CategoryVariantCombiner<T1, T2, R> implements BiFunction {
    public static final CategoryVariantCombiner instance = new CategoryVariantCombiner<>();

    @Override
    public Object apply(Object obj, Object obj2) {
        // The raw arguments are cast unchecked, so the first must be a Map and the second a List,
        // or a ClassCastException is thrown.
        return combine((Map) obj, (List) obj2);
    }

    public final Map<MenuV4Category, List<Product>> combine(Map<MenuV4Category, ? extends List<? extends Product>> map, List<SelectedFilter> list) {
        return OrderHelper.INSTANCE.applyFilters(map, list);
    }
}
