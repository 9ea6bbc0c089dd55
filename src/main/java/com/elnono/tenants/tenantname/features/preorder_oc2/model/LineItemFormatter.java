/*
 * Formats an order note as one line of text, joining the title and the content.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import app.filter.model.OrderNote;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LineItemFormatter extends Lambda<CharSequence> implements Function1<OrderNote, CharSequence> {

    public static final LineItemFormatter INSTANCE = new LineItemFormatter();

    public LineItemFormatter() {
        super(1);
    }

    /**
     * A note titled Allergy with content Nuts becomes "Allergy: Nuts". A null part prints as
     * "null" through string concatenation.
     */
    @Override
    public final CharSequence invoke(OrderNote it) {
        return it.getTitle() + ": " + it.getContent();
    }
}
