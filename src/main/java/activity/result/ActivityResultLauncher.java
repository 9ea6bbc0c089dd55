package activity.result;

import android.annotation.SuppressLint;

/**
 * Launches a call that takes an input of type I.
 *
 * @param <I> type of the input required to launch
 */
public abstract class ActivityResultLauncher<I> {
    /**
     * See {@link #launch(Object)} for more details.
     */
    public abstract void launchWithOptions(@SuppressLint("UnknownNullness") I input,
                                           androidx.core.app.ActivityOptionsCompat options);

    /**
     * Launch with the given input and no options.
     *
     * @param input the input required to execute this call.
     */
    public void launch(@SuppressLint("UnknownNullness") I input) {
        // Passes null options, so every launchWithOptions implementation has to accept a null
        // options argument.
        launchWithOptions(input, null);
    }

    /**
     * Unregisters this {@code ActivityResultLauncher}.
     */
    public abstract void unregister();
}
