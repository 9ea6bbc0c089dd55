package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * Utility object to perform functions in regards to Bitmaps
 */
public final class BitmapUtils {

  public static final BitmapUtils instance = new BitmapUtils();

  /**
   * Load bitmap from given uri.
   *
   * @param uri the uri of the image to be loaded.
   * @param contentResolver used to load the bitmap.
   * @return loaded bitmap, or null on error loading image.
   */
  @Nullable
  public static Bitmap loadBitmap(Uri uri, ContentResolver contentResolver) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
    Bitmap bitmap = null;
    try {
      // Only IOException is swallowed and turned into null; other exceptions propagate.
      bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
    } catch (IOException ignored) {
    }
    return bitmap;
  }

  /**
   * Scaled down bitmap for which to be used as a thumbnail
   *
   * @param bitmap loaded bitmap for which to be scaled.
   * @return scaled down thumbnail bitmap.
   */
  @NonNull
  public static Bitmap scaleToThumbnail(Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    final int THUMBNAIL_SIZE = 200;
    Bitmap scaledBitmap =
        Bitmap.createScaledBitmap(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
    Intrinsics.checkNotNullExpressionValue(scaledBitmap, "Bitmap.createScaledBitmap(bitmap, 200, 200, false)");
    return scaledBitmap;
  }

  private BitmapUtils() {
  }
}
