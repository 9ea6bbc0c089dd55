/*
 * Supplies fixed iterators of coroutine service implementations (one exception pre-handler and two
 * main dispatcher factories), creating new instances on each call. Any failure while constructing
 * them is rethrown as a ServiceConfigurationError that carries the original message and cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.test.internal.TestMainDispatcherFactory;

// Fixed lists of coroutine service implementations.
public final class CoroutineServiceLoaders {
    /**
     * Returns a one-element iterator over a fixed-size list, so calling remove on it throws.
     */
    public static java.util.Iterator loadExceptionPreHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static java.util.Iterator loadMainDispatcherFactories() {
        try {
            // The order is fixed: the Android factory is yielded before the test factory.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory(), new TestMainDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
