/*
 * Turns a menu into a map from each category to its products by delegating the grouping to the
 * shared order helper, for use as a reactive map step.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.menu.MenuV4;
import com.dorvono.peppersdk.model.menu.MenuV4Category;

import app.filter.model.OrderHelper;
import app.pepper.events.menu.Product;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public final class MenuCategoryMapper<T, R> implements Function<MenuV4, Map<MenuV4Category, ? extends List<? extends Product>>> {

    public static final MenuCategoryMapper INSTANCE = new MenuCategoryMapper();

    @Override
    public final Map<MenuV4Category, List<Product>> apply(MenuV4 it) {
        return OrderHelper.INSTANCE.groupProductsByCategory(it);
    }

}
