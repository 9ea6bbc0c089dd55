/*
 * Rx mapping function that wraps a string, such as the Firebase installation id emitted in
 * DeviceIdProvider, in an Optional through Optional.FACTORY.of.
 */
package app.core;

import app.judo.util.Optional;

import io.reactivex.functions.Function;

public final class SsaidToOptionalMapper<T, R> implements Function<String, Optional<String>> {
    public static final SsaidToOptionalMapper INSTANCE = new SsaidToOptionalMapper();

    @Override
    public final Optional<String> apply(String it) {
        return Optional.FACTORY.of(it);
    }
}
