package app.cache;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListPassthroughFunction implements Function {
    public static final ListPassthroughFunction INSTANCE = new ListPassthroughFunction();

    // Sorts the list in place and passes the same list on.
    @Override
    public final Object apply(Object object) {
        // The input must be a List, or this cast throws ClassCastException.
        List it = (List) object;
        PepperRepository.sortByCreatedAtDesc(it);
        return it;
    }
}
