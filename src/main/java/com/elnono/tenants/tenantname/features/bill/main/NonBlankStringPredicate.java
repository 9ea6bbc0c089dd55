/*
 * Maps a string to true when it has at least one non-whitespace character; empty or all-whitespace
 * gives false.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import io.reactivex.functions.Function;

import kotlin.text.StringsKt;

public final class NonBlankStringPredicate implements Function<String, Boolean> {
    public static final NonBlankStringPredicate INSTANCE = new NonBlankStringPredicate();

    @Override
    public final Boolean apply(String t) {
        return !StringsKt.isBlank(t);
    }
}
