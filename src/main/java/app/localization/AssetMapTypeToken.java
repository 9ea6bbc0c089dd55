package app.localization;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Workaround for type erasure with generics at runtime.
 */
public final class AssetMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
