/*
 * Creates files under two subdirectories of the app cache directory, "files" and "image".
 * saveBodyToFile streams an HTTP response body into a new temp file and returns null if an
 * IOException occurs. createTempImageFile only creates an empty .png temp file and rethrows
 * IOException unchecked. Both creation methods mark their file for deletion when the VM exits and
 * create the directory first if it is missing.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

public final class CacheFiles {
    public static final CacheFiles instance = new CacheFiles();

    public static final File saveBodyToFile(Context context, ResponseBody body, String fileName, String extension) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        try {
            File filesDir = CacheFiles.getFilesCacheDir(context);
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            // createTempFile inserts random digits between prefix and suffix, and a null extension
            // makes the suffix ".tmp". A fileName shorter than three characters throws
            // IllegalArgumentException, which the IOException handler below does not catch.
            File file = File.createTempFile(fileName, extension != null ? '.' + extension : null, filesDir);
            if (!file.exists()) {
                filesDir.mkdirs();
            }
            // The file is removed only on a normal VM exit, and it stays in the cache directory
            // until then.
            file.deleteOnExit();
            InputStream input = body.byteStream();
            Throwable inputError = null;
            try {
                FileOutputStream output = new FileOutputStream(file);
                Throwable outputError = null;
                try {
                    // The response body is copied in 8 KB chunks.
                    ByteStreamsKt.copyTo(input, output, 8192);
                } catch (Throwable th) {
                    outputError = th;
                    throw th;
                } finally {
                    // Closes the output first and then the input. If the copy failed, a close
                    // failure is added as suppressed to the original error rather than replacing
                    // it.
                    CloseableKt.closeFinally(output, outputError);
                }
            } catch (Throwable th) {
                inputError = th;
                throw th;
            } finally {
                CloseableKt.closeFinally(input, inputError);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, whether from creating the file or from the copy, leaves callers
            // with null, so they must check the result. A partly written file may remain until
            // exit.
            return null;
        }
    }

    public static final File createTempImageFile(Context context, String name) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(name, "name");
            File imageCacheDir = getImageCacheDir(context);
            if (!imageCacheDir.exists()) {
                imageCacheDir.mkdirs();
            }
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
            // Locale.ROOT keeps lowercasing independent of the device language, so a Turkish
            // locale cannot turn "I" into a dotless i.
            String lowerCase = name.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            // For example, "My Photo" becomes the prefix "my_photo", and the file name is that
            // prefix, random digits and ".png".
            File file = File.createTempFile(StringsKt.replace(lowerCase, " ", "_", false), ".png", imageCacheDir);
            file.deleteOnExit();
            Intrinsics.checkNotNullExpressionValue(file, "file");
            return file;
        } catch (IOException e) {
            // Unlike saveBodyToFile, failure here reaches the caller as an exception instead of
            // null.
            throw sneakyThrow(e);
        }
    }

    public static final File getImageCacheDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new File(context.getCacheDir(), "image");
    }

    public static final File getFilesCacheDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new File(context.getCacheDir(), "files");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
