/*
 * Combines a category-to-products menu map with a list of orders into recent-order summaries, for
 * use as a reactive combining function.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.menu.MenuV4Category;
import com.dorvono.peppersdk.model.order.OrderV4;

import app.filter.model.OrderHelper;
import app.filter.model.RecentOrder;
import app.pepper.events.menu.Product;

import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.Map;

public final class MenuOrderCombiner<T1, T2, R>
        implements BiFunction<Map<MenuV4Category, ? extends List<? extends Product>>, List<? extends OrderV4>,
        List<? extends RecentOrder>> {
  public static final MenuOrderCombiner INSTANCE = new MenuOrderCombiner();

  /**
   * Delegates all work to the order helper's summary builder; the menu map is the first argument
   * and the orders the second.
   */
  @Override
  public final List<RecentOrder> apply(
          Map<MenuV4Category, ? extends List<? extends Product>> t1, List<? extends OrderV4> t2) {
    return OrderHelper.INSTANCE.buildOrderSummaries(t1, t2);
  }
}
