/*
 * Turns a successful string value into a failure carrying a stored error, so that a flatMap fails
 * the chain.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class ErrorRethrowMapper<T, R> implements Function<String, SingleSource<? extends String>> {

    public final Throwable error;

    public ErrorRethrowMapper(Throwable error) {
        this.error = error;
    }

    /**
     * The incoming value is ignored; each call returns a Single that errors with the same
     * Throwable given to the constructor.
     */
    @Override
    public final SingleSource<? extends String> apply(String it) {
        return Single.error(this.error);
    }
}
