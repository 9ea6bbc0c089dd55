/*
 * Requests a set of permissions through an Intent that carries the permission names. The request
 * is skipped when every permission is already held, and the returned names and grant codes become
 * a map from permission to granted. createRequestIntent and parseResult share the same permissions
 * extra key.
 */
package activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@link ActivityResultContract} to request multiple permissions.
 * <p>
 * The result maps each requested permission to a boolean value specifying
 * whether the permission is granted or denied.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static Intent createRequestIntent(String[] input) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    }

    @Override
    public Intent createIntent(Context context, String[] input) {
        return createRequestIntent(input);
    }

    // Returns a result right away only when every permission is already granted.
    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(
            Context context, String[] input) {
        // Null or empty input gives an empty map at once, so nothing is launched.
        if (input == null || input.length == 0) {
            return new SynchronousResult<>(Collections.emptyMap());
        }
        Map<String, Boolean> permissionMap = new androidx.collection.ArrayMap<>();
        boolean allGranted = true;
        for (String permission : input) {
            // Each permission is checked against the context; a name repeated in the input ends up
            // as one map entry.
            boolean isGranted = androidx.core.content.ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED;
            permissionMap.put(permission, isGranted);
            if (!isGranted)  {
                allGranted = false;
            }
        }

        if (allGranted) {
            return new SynchronousResult<>(permissionMap);
        }
        // If even one permission is missing, the map built above is dropped, and null tells the
        // caller that the request must be launched.
        return null;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A non-OK code, a null Intent or a missing array all give an empty map rather than an
        // error.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || permissions == null) {
            return Collections.emptyMap();
        }
        Map<String, Boolean> result = new HashMap<>();
        // Names and grant codes are paired by index, so permissions [A, B] with results [GRANTED,
        // DENIED] give {A=true, B=false}.
        for (int i = 0, size = permissions.length; i < size; i++) {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}
