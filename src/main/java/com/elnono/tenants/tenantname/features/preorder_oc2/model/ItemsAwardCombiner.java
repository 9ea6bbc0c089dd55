/*
 * Combines the basket's item list with an optional basket award into one pair, for use as a
 * reactive zip or combine function.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.order.OrderV4Item;

import app.judo.util.Optional;
import app.filter.model.BasketAward;

import io.reactivex.functions.BiFunction;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ItemsAwardCombiner<T1, T2, R> implements BiFunction<List<OrderV4Item>, Optional<BasketAward>, Pair<? extends List<OrderV4Item>, ? extends BasketAward>> {

    public static final ItemsAwardCombiner INSTANCE = new ItemsAwardCombiner();

    /**
     * The award element is whatever getValue returns; other code here treats that value as
     * possibly null, so consumers should expect a null award.
     */
    @Override
    public final Pair<List<OrderV4Item>, BasketAward> apply(List<OrderV4Item> items, Optional<BasketAward> award) {
        return TuplesKt.to(items, award.getValue());
    }
}
