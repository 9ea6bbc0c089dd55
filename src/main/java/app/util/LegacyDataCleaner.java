/*
 * Deletes four files from the app's files directory once per installation. A boolean flag in the
 * "bug_fixes" SharedPreferences records that the deletion ran. The flag is written only after the
 * deletion call returns, so a run that throws is retried on the next call. Any exception is sent
 * to Firebase Crashlytics instead of being thrown to the caller.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class LegacyDataCleaner {
    public static final LegacyDataCleaner instance = new LegacyDataCleaner();

    public static final void migrateLegacyFiles(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            LegacyDataCleaner legacyDataCleaner = LegacyDataCleaner.instance;
            SharedPreferences prefs = legacyDataCleaner.getPreferences(context);
            // The check uses contains rather than the stored value, so only the presence of the
            // key matters.
            if (!prefs.contains("154855417_fixed")) {
                legacyDataCleaner.deleteLegacyFiles(context);
                // apply() writes asynchronously. If the process dies before the write, the
                // deletion simply runs again, which is harmless because deleting missing files
                // does nothing.
                prefs.edit().putBoolean("154855417_fixed", true).apply();
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void deleteLegacyFiles(Context context) {
        File file = new File(context.getFilesDir(), "ZoomTables.data");
        File file2 = new File(context.getFilesDir(), "SavedClientParameters.data.cs");
        // The last two names include the package name, so they differ for each app build that
        // shares this code.
        File file3 = new File(context.getFilesDir(), "DATA_ServerControlledParametersManager.data." + context.getPackageName());
        File file4 = new File(context.getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + context.getPackageName());
        // File.delete returns false instead of throwing when a file is missing, and the result is
        // not checked.
        file.delete();
        file2.delete();
        file3.delete();
        file4.delete();
    }

    public final SharedPreferences getPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("bug_fixes", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026s\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
