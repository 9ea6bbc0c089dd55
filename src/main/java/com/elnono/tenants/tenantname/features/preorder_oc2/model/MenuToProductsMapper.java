/*
 * Stateless RxJava mapping function that turns a MenuV4 menu into its filter groups by delegating
 * to OrderHelper.getFilterGroups, so one shared instance can be reused across streams.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.menu.MenuV4;

import app.filter.model.MenuFilterGroup;
import app.filter.model.OrderHelper;

import io.reactivex.functions.Function;

import java.util.List;

public final class MenuToProductsMapper<T, R> implements Function<MenuV4, List<? extends MenuFilterGroup>> {
    public static final MenuToProductsMapper instance = new MenuToProductsMapper<>();

    @Override
    public final List<MenuFilterGroup> apply(MenuV4 menuV4) {
        return OrderHelper.INSTANCE.getFilterGroups(menuV4);
    }
}
