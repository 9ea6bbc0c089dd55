/*
 * Decides whether a basket line refers to a given menu product. It first compares the line's
 * product and category ids with the product itself, then scans the product's sub-products for the
 * first one whose ids both match.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.order.OrderV4Item;

import app.pepper.events.menu.Product;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Tells whether a basket item is the product itself or one of its sub-products. */
public final class BasketItemMatcher extends Lambda implements Function1 {

    public final Product product;

    public BasketItemMatcher(Product product) {
        super(1);
        this.product = product;
    }

    public final boolean matches(OrderV4Item basketItem) {
        Iterable iterable;
        // Both ids must be equal, and Intrinsics.areEqual counts two nulls as equal, so a line and
        // a product that both lack a category id still match on product id.
        boolean productMatches = Intrinsics.areEqual(basketItem.getProductId(), this.product.getProductId()) && Intrinsics.areEqual(basketItem.getCategoryId(), this.product.getCategoryId());
        boolean matched = false;
        if (productMatches) {
            return true;
        }
        // With a null sub-product list the method returns false; an empty list also ends with no
        // match.
        iterable = product.getSubProducts();
        if (iterable != null) {
            Object match = null;
            for (Object item : iterable) {
                Object candidateItem;
                Product subProduct = (Product) (candidateItem = item);
                String productId = basketItem.getProductId();

                if (Intrinsics.areEqual(productId, subProduct.getProductId()) && Intrinsics.areEqual(basketItem.getCategoryId(), subProduct.getCategoryId())) {
                    match = candidateItem;
                    break;
                }
            }
            return match != null;
        }
        return matched;
    }

    /**
     * Lets the matcher be passed where a Kotlin one-argument function is expected; the boolean
     * result is boxed.
     */
    @Override
    public Object invoke(Object o) {
        return matches((OrderV4Item) o);
    }
}
