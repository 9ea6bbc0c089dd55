/*
 * Error handler for Rx onErrorResumeNext. It swallows any Throwable and resumes with a Single of
 * an empty Optional, so a failed id lookup reads as absent rather than as an error.
 */
package app.core;

import app.judo.util.Optional;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class ErrorToAbsentMapper<T, R> implements Function<Throwable, SingleSource<? extends Optional<String>>> {
    public static final ErrorToAbsentMapper INSTANCE = new ErrorToAbsentMapper();

    @Override
    public final SingleSource<? extends Optional<String>> apply(Throwable it) {
        return Single.just(Optional.FACTORY.empty());
    }
}
