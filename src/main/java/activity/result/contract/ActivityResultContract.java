package activity.result.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * An {@link ActivityResultContract} turns an input into an {@link Intent} to launch
 * and parses the returned result code and data into an output.
 *
 * @param <I> the type of input required to execute this contract.
 * @param <O> the type of output returned by this contract.
 */
public abstract class ActivityResultContract<I, O> {
    /**
     * Create an intent that can be used to start an Activity for this contract.
     *
     * @param context the context to launch the Activity from
     * @param input the input required for launching the Activity
     * @return an Intent to launch
     */
    public abstract Intent createIntent(Context context,
                                        @SuppressLint("UnknownNullness") I input);

    /**
     * Convert the result code and data into the output of this contract.
     *
     * @param resultCode the result code
     * @param intent an Intent containing the result
     * @return structured output mapped from the result
     */
    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * An optional method to get a synchronous result for this contract instead of
     * launching an Intent.
     *
     * <p>Default implementation returns {@code null}.
     *
     * @param context the context
     * @param input the input
     * @return the result for this contract given the input or null if it must be launched
     * @see SynchronousResult
     */
    public SynchronousResult<O> getSynchronousResult(Context context,
                                                     @SuppressLint("UnknownNullness") I input) {
        // A null return means there is no synchronous answer and the Intent must be launched.
        return null;
    }

    /**
     * A synchronous result wrapper class allowing {@link #getSynchronousResult(Context, Object)}
     * to have explicit success {@code null} values.
     *
     * @param <T> the result type
     */
    public static final class SynchronousResult<T> {

        /**
         * May be null. A non-null SynchronousResult holding a null value is still a result, which
         * a bare null return could not express.
         */
        public final T mValue;

        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            mValue = value;
        }

        /**
         * Get the value.
         *
         * @return the value
         */
        @SuppressLint("UnknownNullness")
        public T getValue() {
            return mValue;
        }
    }
}
