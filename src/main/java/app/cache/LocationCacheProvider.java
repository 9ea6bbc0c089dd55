/*
 * Dagger factory for LocationCache. create hands back one shared factory held by Holder, while
 * each get call builds a new LocationCache with no arguments.
 */
package app.cache;

import dagger.internal.Factory;

public final class LocationCacheProvider implements Factory<LocationCache> {
  @Override
  public LocationCache get() {
    return newInstance();
  }

  public static LocationCacheProvider create() {
    return Holder.getInstance();
  }

  public static LocationCache newInstance() {
    return new LocationCache();
  }

  public static final class Holder {
    public static final LocationCacheProvider INSTANCE = new LocationCacheProvider();

    public static LocationCacheProvider getInstance() {
      return INSTANCE;
    }
  }
}
