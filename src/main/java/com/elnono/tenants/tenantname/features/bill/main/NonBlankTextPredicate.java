/*
 * Maps a string to true when it has at least one non-whitespace character; empty or all-whitespace
 * gives false.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import io.reactivex.functions.Function;

import kotlin.text.StringsKt;

public final class NonBlankTextPredicate implements Function<String, Boolean> {
    public static final NonBlankTextPredicate INSTANCE = new NonBlankTextPredicate();

    @Override
    public final Boolean apply(String t) {
        return !StringsKt.isBlank(t);
    }
}
