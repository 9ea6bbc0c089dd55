/*
 * Used by PaymentMethodManager.obtainCard through onErrorResumeNext. A NoSuchElementException,
 * raised when the obtainer ends without a card, reaches subscribers as CanceledError, while any
 * other error keeps its original throwable.
 */
package com.elnono.tenants.tenantname.managers;

import com.dorvono.peppersdk.model.cards.Card;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.NoSuchElementException;

/** Converts NoSuchElementException to CanceledError and returns it as single error. */
public final class CancelErrorMapper<T, R> implements Function<Throwable, SingleSource<? extends Card>> {

    public static final CancelErrorMapper INSTANCE = new CancelErrorMapper();

    @Override
    public final SingleSource<? extends Card> apply(Throwable it) {
        return ((it) instanceof NoSuchElementException) ? Single.error(new PaymentMethodManager.CanceledError()) : Single.error(it);
    }
}
