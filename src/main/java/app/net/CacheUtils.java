package app.net;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * General utils for managing cache size.
 */
public class CacheUtils {
  /**
   * The computed cache size is clamped to between 5MB and 50MB.
   */
  private static final long MIN_CACHE_SIZE = 5 * 1024 * 1024; // at least 5MB
  private static final long MAX_CACHE_SIZE = 50 * 1024 * 1024; // at most 50MB

  /**
   * Fraction of size to use as cache size.
   * E.g. 50 means 1/50 of the filesystem's size.
   */
  private static final int SIZE_FRACTION = 50;


  /**
   * Get the cache dir. If it does not exist, create it.
   */
  public static File getOrCreateCacheDir(Context context, String name) {
    // Returns the directory whether or not mkdirs succeeds.
    File cache = new File(context.getApplicationContext().getCacheDir(), name);
    if (!cache.exists()) {
      cache.mkdirs();
    }
    return cache;
  }

  /**
   * Compute a cache size of 1/50 of the filesystem holding the given file,
   * bounded between the min and max cache size.
   */
  public static long computeCacheSize(File cacheDir) {
    // Stays at the 5MB minimum if StatFs rejects the path.
    long size = MIN_CACHE_SIZE;

    try {
      StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
      // Example: 16GB total gives about 343MB, clamped to 50MB. 100MB total gives 2MB, raised to
      // 5MB.
      long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
      // Target 1/50 the total space.
      size = total / SIZE_FRACTION;
    } catch (IllegalArgumentException ignored) {
    }
    // Bound inside min/max size for disk cache.
    return Math.max(Math.min(size, MAX_CACHE_SIZE), MIN_CACHE_SIZE);
  }

  /**
   * Delete the cache.
   */
  public static void clearCache(Context context) {
    File cacheDir = context.getApplicationContext().getCacheDir();
    if (cacheDir != null) {
      // Empties the cache directory but keeps the directory itself.
      deleteRecursive(cacheDir);
    }
  }

  public static void deleteRecursive(File fileOrDirectory) {
    // listFiles is null when the path is not a directory or cannot be read.
    File[] files = fileOrDirectory.listFiles();
    if (files != null) {
      for (File child : files) {
        if (child.isDirectory()) {
          // Children go first because File.delete fails on a non-empty directory.
          deleteRecursive(child);
        }
        child.delete();
      }
    }
  }
}
