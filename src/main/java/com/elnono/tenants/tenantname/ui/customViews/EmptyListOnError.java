/*
 * Supplies an RxJava error-recovery function that ignores the Throwable and returns an empty point
 * list, so a failing point stream emits an empty list and then completes.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.graphics.PointF;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyListOnError<T, R> implements Function<Throwable, List<? extends PointF>> {
    public static final EmptyListOnError INSTANCE = new EmptyListOnError<>();

    @Override
    public final List<PointF> apply(Throwable throwable) {
        return CollectionsKt.emptyList();
    }
}
