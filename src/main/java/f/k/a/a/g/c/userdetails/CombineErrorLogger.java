/*
 * Shared error consumer that prints the stack trace; it is the onError handler of the combined
 * changed-and-valid stream in UserDetailsFragment.
 */
package f.k.a.a.g.c.userdetails;

import io.reactivex.functions.Consumer;

public final class CombineErrorLogger<T> implements Consumer<Throwable> {
    public static final CombineErrorLogger INSTANCE;

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
    static {
        CombineErrorLogger<Object> instance = new CombineErrorLogger<>();
        INSTANCE = instance;
    }
}
