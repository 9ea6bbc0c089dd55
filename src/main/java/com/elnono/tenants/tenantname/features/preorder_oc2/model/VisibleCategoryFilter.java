/*
 * RxJava function that drops every category whose isVisible() is false from a category-to-products
 * map and returns a new map, leaving the input map untouched.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.menu.MenuV4Category;

import app.pepper.events.menu.Product;

import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VisibleCategoryFilter<T, R> implements Function<Map<MenuV4Category, ? extends List<? extends Product>>, Map<MenuV4Category, ? extends List<? extends Product>>> {
    public static final VisibleCategoryFilter instance = new VisibleCategoryFilter<>();

    @Override
    public final Map<MenuV4Category, List<Product>> apply(Map<MenuV4Category, ? extends List<? extends Product>> map) {
        // LinkedHashMap keeps the input's iteration order, so visible categories stay in their
        // original order; each product list is put in as the same object, not copied.
        Map linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : map.entrySet()) {
            if (((MenuV4Category) entry.getKey()).isVisible()) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMap;
    }
}
