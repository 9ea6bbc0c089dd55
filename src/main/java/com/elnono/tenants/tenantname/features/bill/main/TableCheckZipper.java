/*
 * Pairs two strings in argument order, first as table and second as check, so combineLatest can
 * deliver both in one emission.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class TableCheckZipper implements BiFunction<String, String, Pair<String, String>> {
    public static final TableCheckZipper INSTANCE = new TableCheckZipper();

    @Override
    public final Pair<String, String> apply(String table, String check) {
        return TuplesKt.to(table, check);
    }
}
