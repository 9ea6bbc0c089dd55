/*
 * View action that the presenter builds from a TooManyModifiersError and passes to withView. When
 * invoked with the view, it calls addModifier with the modifier that failed the maximum check and
 * returns Unit.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.productdetails;

import app.preorder.productdetails.ProductDetailsView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ShowTooManyModifiersAction extends Lambda implements Function1 {
    public final ProductDetailsOC2Presenter.ProductValidationError error;

    public ShowTooManyModifiersAction(ProductDetailsOC2Presenter.ProductValidationError productValidationError) {
        super(1);
        this.error = productValidationError;
    }

    public final void applyError(ProductDetailsView productDetailsView) {
        // The cast requires the stored error to be a TooManyModifiersError; the presenter creates
        // this action only in that case, and any other subtype would throw here.
        productDetailsView.addModifier(((ProductDetailsOC2Presenter.ProductValidationError.TooManyModifiersError) this.error).getModifier());
    }

    @Override
    public Object invoke(Object obj) {
        applyError((ProductDetailsView) obj);
        return Unit.INSTANCE;
    }
}
