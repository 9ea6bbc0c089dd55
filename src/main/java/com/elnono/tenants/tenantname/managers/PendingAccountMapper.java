/*
 * Turns a registration failure whose message contains "pending", in any letter case, into a
 * PendingAccount sign-up error that carries the credential given at construction. Any other
 * failure, including one with a null message, is passed on unchanged; registerWithDevice installs
 * it as its last error handler.
 */
package com.elnono.tenants.tenantname.managers;

import com.dorvono.peppersdk.model.users.UserRegistrationResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PendingAccountMapper<T, R> implements Function<Throwable, SingleSource<? extends UserRegistrationResponse>> {
    public final String credential;

    @Override
    public final SingleSource<? extends UserRegistrationResponse> apply(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String message = it.getMessage();
        return message != null && StringsKt.contains((CharSequence) message, (CharSequence) "pending", true)
                ? Single.error(new SignUpManager.SignUpError.PendingAccount(credential)) : Single.error(it);
    }

    public PendingAccountMapper(String credential) {
        this.credential = credential;
    }
}
