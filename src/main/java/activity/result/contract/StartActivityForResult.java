package activity.result.contract;

import android.content.Context;
import android.content.Intent;

import activity.result.ActivityResult;

/**
 * An {@link ActivityResultContract} that launches the given {@link Intent} and returns the raw
 * {@link activity.result.ActivityResult} object with the {@code resultCode} and the data {@link Intent}.
 */
public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        // The given Intent is launched as is; the context is not used.
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // No parsing: every result code, including cancelled, is wrapped, and data may be null.
        return new ActivityResult(resultCode, intent);
    }
}
