/*
 * Stateless Kotlin Function1 that the presenter passes to withView after a confirmed basket add.
 * Invoking it casts its argument to ProductDetailsView, calls hideLoading and returns Unit.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.productdetails;

import app.preorder.productdetails.ProductDetailsView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResetSelectionAction extends Lambda implements Function1 {
    public static final ResetSelectionAction instance = new ResetSelectionAction();

    public ResetSelectionAction() {
        super(1);
    }

    public final void clearSelection(ProductDetailsView productDetailsView) {
        productDetailsView.hideLoading();
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a ProductDetailsView throws a ClassCastException.
        clearSelection((ProductDetailsView) obj);
        return Unit.INSTANCE;
    }
}
