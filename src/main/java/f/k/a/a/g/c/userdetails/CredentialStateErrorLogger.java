/*
 * Shared error consumer that prints the stack trace; UserDetailsFragment uses INSTANCE as the
 * onError handler of its shouldShowSecondaryCredential subscription.
 */
package f.k.a.a.g.c.userdetails;

import io.reactivex.functions.Consumer;

public final class CredentialStateErrorLogger<T> implements Consumer<Throwable> {
    public static final CredentialStateErrorLogger INSTANCE;


    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
    static {
        CredentialStateErrorLogger<Object> instance = new CredentialStateErrorLogger<>();
        INSTANCE = instance;
    }

}
