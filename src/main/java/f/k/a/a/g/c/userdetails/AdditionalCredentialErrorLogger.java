/*
 * Shared RxJava error consumer that only prints the throwable's stack trace; UserDetailsFragment
 * passes INSTANCE as the onError handler of the additional-credentials stream.
 */
package f.k.a.a.g.c.userdetails;

import io.reactivex.functions.Consumer;

public final class AdditionalCredentialErrorLogger<T> implements Consumer<Throwable> {
    public static final AdditionalCredentialErrorLogger INSTANCE;

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
    static {
        AdditionalCredentialErrorLogger<Object> instance = new AdditionalCredentialErrorLogger<>();
        INSTANCE = instance;
    }
}
