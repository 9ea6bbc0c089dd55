/*
 * Shared error consumer that prints the stack trace; it handles failures of the user stream
 * subscribed in UserDetailsFragment.
 */
package f.k.a.a.g.c.userdetails;

import io.reactivex.functions.Consumer;

public final class UserLoadErrorLogger<T> implements Consumer<Throwable> {
    public static final UserLoadErrorLogger INSTANCE;


    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }


    static {
        UserLoadErrorLogger<Object> instance = new UserLoadErrorLogger<>();
        INSTANCE = instance;
    }
}
