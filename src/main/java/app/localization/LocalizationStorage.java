/*
 * Keeps two in-memory maps from resource id to downloaded text, one for strings and one for
 * singular/plural pairs, and answers lookups from them before falling back to the app's own
 * resources. A flat key-to-text map arrives from the bundled localization.json asset, from a
 * cached copy, or from the remote settings request, which also writes that copy. Each source is
 * parsed on the io scheduler and merged under this object's lock, which also guards every read.
 */
package app.localization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import app.cache.PepperRepository;
import app.core.TenantSettingsRepository;
import app.placeholder.PluralKey;
import app.placeholder.StringKey;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * This class holds the localisation data.
 *
 * It loads the bundled assets and the cache file, and fetches the localization
 * through the SDK helper, which is then written to the cache.
 *
 * Every load is stored accordingly and is handled internally by this class.
 */
public final class LocalizationStorage {

    public final PepperRepository sdkHelper;
    public final Context context;
    /**
     * Filled from the tenant id and sent as the first argument of the remote settings request.
     */
    public final String languageCode;
    public final Gson gson;

    public final SparseArray<CharSequence> stringCache;
    public final SparseArray<Pair<CharSequence, CharSequence>> pluralCache;

    public LocalizationStorage(Context context, PepperRepository sdkHelper, TenantSettingsRepository configDataManager) {
        this.sdkHelper = sdkHelper;
        this.context = context.getApplicationContext();
        this.languageCode = configDataManager.getTenantId();
        gson = new Gson();

        stringCache = new SparseArray<>();
        pluralCache = new SparseArray<>();
    }

    /**
     * The pair is read under the lock, but the form is picked outside it; with no cached pair for
     * the id, the text comes from the app's plural resources for that quantity.
     */
    public final CharSequence getPluralTextCached(int pluralsRes, int quantity) {
        Pair<CharSequence, CharSequence> resources;
        synchronized (this) {
            resources = pluralCache.get(pluralsRes);
        }
        if (resources != null) {
            // Quantities 1 and -1 use the singular form
            CharSequence value = (quantity != 1 && quantity != -1) ? resources.getSecond() : resources.getFirst();
            if (value != null) {
                return value;
            }
        }
        return context.getResources().getQuantityText(pluralsRes, quantity);
    }

    /**
     * Cached text wins; otherwise the context's own string resource is returned.
     */
    public final CharSequence getStringText(int stringRes) {
        CharSequence text;
        synchronized (this) {
            text = stringCache.get(stringRes);
        }
        return text != null
                ? text
                : context.getText(stringRes);
    }

    /**
     * Each load turns its own errors into completion, so a missing or malformed asset still lets
     * the cache apply. loadFromCache checks whether the file exists when this method runs, not
     * when the chain reaches it.
     */
    public final void loadStored() {
        // The cache is applied after the bundled assets so its newer text is not overwritten.
        loadFromAssets().andThen(loadFromCache()).subscribe();
    }

    /**
     * Uses the same file name as the bundled asset, placed in the app's cache directory;
     * writeToFile and loadFromCache both use this path.
     */
    public final File getCacheFile() {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, "localization.json");
    }

    public final Completable loadFromAssets() {
        return Single.<InputStream>fromCallable(() -> context.getAssets().open("localization.json"))
                .map((InputStream inputStream) -> {
                    Type type = new AssetMapTypeToken().getType();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                    // A missing asset or malformed JSON becomes an error, which onErrorComplete
                    // below turns into plain completion.
                    return gson.<Map<String, String>>fromJson(new JsonReader(reader), type);
                })
                .flatMapCompletable((data) -> storeLocalizationAsync(data))
                .subscribeOn(Schedulers.io())
                .onErrorComplete();
    }

    public final Completable fetchRemoteLocalization() {
        return sdkHelper.getSettingsMap(this.languageCode, null)
                .observeOn(Schedulers.io())
                .doOnSuccess(this::writeToFile)
                .flatMapCompletable((data) -> storeLocalizationAsync(data));
    }

    public final Completable loadFromCache() {
        File file = getCacheFile();
        if (file.exists()) {
            return Single.fromCallable(new FileReaderCallable<>(file))
                    .map((BufferedReader reader) -> {
                        Type type = new CacheMapTypeToken().getType();
                        return gson.<Map<String, String>>fromJson(new JsonReader(reader), type);
                    })
                    .flatMapCompletable((data) -> storeLocalizationAsync(data))
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete();
        }
        return Completable.complete();
    }

    @SuppressLint("CheckResult")
    public final void refresh() {
        // Errors are ignored, so a failed fetch leaves the in-memory caches unchanged.
        fetchRemoteLocalization().subscribe(NoOpAction.INSTANCE, IgnoreErrorConsumer.INSTANCE);
    }

    public final Completable storeLocalizationAsync(Map<String, String> data) {
        return Completable.fromAction(() -> {
          synchronized (this) {
            // Entries are only added or replaced, never cleared, so keys absent from this map keep
            // text from an earlier load; an empty string is still stored, because only null is
            // skipped.
            for (StringKey value : StringKey.values()) {
                String text = data.get(value.getKey());
                if (text != null) {
                    stringCache.put(value.getResourceId(), text);
                }
            }
            for (PluralKey value : PluralKey.values()) {
                String singular = data.get(value.getKey());
                String plural = data.get(value.getPluralKey());
                // A pair is cached only when both forms are non-blank, so a half-translated entry
                // keeps falling back to resources.
                if (!(singular == null || StringsKt.isBlank(singular)) && !(plural == null || StringsKt.isBlank(plural))) {
                    pluralCache.put(value.getResourceId(), TuplesKt.<CharSequence, CharSequence>to(singular, plural));
                }
            }
          }
        });
    }

    public final void writeToFile(Map<String, String> data) throws IOException {
        File file = getCacheFile();
        // writeText replaces any earlier contents, so the file holds only the latest written
        // response.
        if (!file.exists()) {
            file.createNewFile();
        }
        String json = gson.toJson(data);
        FilesKt.writeText(file, json, Charsets.UTF_8);
    }
}
