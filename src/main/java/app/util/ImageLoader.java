/*
 * Loads remote images into ImageViews through Picasso. setupPicassoCache installs the global
 * Picasso instance backed by an OkHttp client with a disk cache and CacheControlInterceptor, so it
 * has to run before the first Picasso.get(). loadImage turns its options (loader spinner, error
 * and placeholder drawables, resize, crop, transformations, cache bypass and callback) into one
 * RequestCreator. The overloads reach loadImage through loadImageWithDefaults, whose bit mask
 * swaps chosen arguments for defaults. Other helpers prefetch, invalidate or cancel loads.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.elnono.tenants.lostcoffee.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.dorvono.peppersdk.model.view.BannerSize;

import app.net.CacheUtils;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;

public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public static final void setupPicassoCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File orCreateCacheDir = CacheUtils.getOrCreateCacheDir(context, "picasso-cache");
        // The cache size is computed from the chosen directory and given to OkHttp's Cache
        // together with it.
        long computeCacheSize = CacheUtils.computeCacheSize(orCreateCacheDir);
        OkHttpClient client = new OkHttpClient.Builder().cache(new Cache(orCreateCacheDir, computeCacheSize)).addInterceptor(CacheControlInterceptor.instance).build();
        // Picasso allows the singleton to be set only once and throws IllegalStateException on a
        // second call, so this must run a single time.
        Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new OkHttp3Downloader(client)).build());
    }

    public static final void loadImage(ImageView imageView, String url, boolean showLoader, boolean useCache, BannerSize bannerSize, Drawable placeholder, Transformation[] transformations, Callback callback, boolean replaceUrl, Drawable errorDrawable) {
        CircularProgressDrawable progressDrawable;
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(transformations, "transformations");
        // A null or blank URL clears the view and starts no request.
        if (url == null || StringsKt.isBlank(url)) {
            imageView.setImageDrawable((Drawable) null);
            return;
        }
        if (showLoader) {
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(imageView.getContext());
            Resources resources = imageView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "imageView.resources");
            // 4 dp and 12 dp are converted to pixels. At density 2.0 that gives 8 px and 24 px.
            circularProgressDrawable.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, resources.getDisplayMetrics()));
            Resources resources2 = imageView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources2, "imageView.resources");
            circularProgressDrawable.setCenterRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, resources2.getDisplayMetrics()));
            circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(imageView.getContext(), R.color.uiProperties_tintColour));
            // The spinner must be started here, or it would show as a static frame while it is the
            // placeholder.
            circularProgressDrawable.start();
            progressDrawable = circularProgressDrawable;
        } else {
            progressDrawable = null;
        }
        // Picks the placeholder from the two optional drawables. Spinner only gives the spinner,
        // errorDrawable only gives errorDrawable, both give a LayerDrawable with the spinner drawn
        // over errorDrawable, and neither gives null.
        Drawable drawable = (progressDrawable == null || errorDrawable != null) ? (progressDrawable != null || errorDrawable == null) ? (progressDrawable == null || errorDrawable == null) ? null : new LayerDrawable(new Drawable[]{errorDrawable, progressDrawable}) : errorDrawable : progressDrawable;
        RequestCreator request = Picasso.get().load(url);
        // Placeholder and error images are set only when a spinner or errorDrawable exists. With
        // neither, a failed load shows no error image at all.
        if (drawable != null) {
            request.placeholder(drawable);
            if (placeholder == null) {
                // The placeholder argument is used as the error image, and it defaults to opaque
                // gray (0xFF888888 is -7829368).
                placeholder = new ColorDrawable(-7829368);
            }
            request.error(placeholder);
        }
        if (bannerSize != null) {
            request.resize(bannerSize.getWidth(), bannerSize.getHeight());
        }
        // With a bannerSize, centerCrop() runs inside this condition and returns the request,
        // which is not null, so the block is skipped. Without one, fit and centerCrop apply only
        // when replaceUrl is true.
        if (bannerSize == null || request.centerCrop() == null) {
            if (replaceUrl) {
                request.fit();
                request.centerCrop();
            }
            Unit unit = Unit.INSTANCE;
        }
        // Picasso is not given an empty transformation list.
        if (!(transformations.length == 0)) {
            request.transform(ArraysKt.asList(transformations));
        }
        if (!useCache) {
            MemoryPolicy memoryPolicy = MemoryPolicy.NO_CACHE;
            NetworkPolicy networkPolicy = NetworkPolicy.NO_CACHE;
            // Skips reading and writing Picasso's memory cache, and the network policy below skips
            // reading and writing the disk cache.
            request.memoryPolicy(memoryPolicy, MemoryPolicy.NO_STORE);
            request.networkPolicy(networkPolicy, networkPolicy);
        }
        if (callback == null) {
            // Picasso binds the request to the view, so a later load into the same view replaces
            // this one.
            request.into(imageView);
        } else {
            request.into(imageView, callback);
        }
    }

    // Bits in mask select default values for the matching arguments.
    public static void loadImageWithDefaults(ImageView imageView, String url, boolean showLoader, boolean useCache, BannerSize bannerSize, Drawable placeholder, Transformation[] transformations, Callback callback, boolean replaceUrl, Drawable errorDrawable, int mask, Object unused) {
        boolean loader = showLoader;
        if ((mask & 4) != 0) {
            loader = true;
        }
        boolean cache = useCache;
        if ((mask & 8) != 0) {
            cache = true;
        }
        // Bit 4 forces the loader on, 8 forces caching on, 16 clears bannerSize, 32 placeholder,
        // 128 callback and 512 errorDrawable, and 256 sets replaceUrl to false. No bit affects url
        // or transformations.
        loadImage(imageView, url, loader, cache, (mask & 16) != 0 ? null : bannerSize, (mask & 32) != 0 ? null : placeholder, transformations, (mask & 128) != 0 ? null : callback, (mask & 256) != 0 ? false : replaceUrl, (mask & 512) != 0 ? null : errorDrawable);
    }

    public final void prefetchImage(String url) {
        if (url != null) {
            // fetch() downloads into the caches without a target view, and a null URL is ignored.
            Picasso.get().load(url).fetch();
        }
    }

    public static final void invalidateImage(String url, boolean deleteCache) {
        Intrinsics.checkNotNullParameter(url, "src");
        // Drops the URL's entry from Picasso's memory cache.
        Picasso.get().invalidate(url);
        if (deleteCache) {
            // NO_CACHE skips reading the disk cache but still stores the response, so this refetch
            // replaces the cached copy.
            Picasso.get().load(url).networkPolicy(NetworkPolicy.NO_CACHE).fetch();
        }
    }

    public final void clearImage(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Cancelling first stops a pending load from filling the view after it has been cleared.
        Picasso.get().cancelRequest(imageView);
        imageView.setImageBitmap(null);
    }

    public static final void loadImageWithPlaceholder(ImageView imageView, String url, boolean showLoader, boolean useCache, BannerSize bannerSize, Drawable placeholder, Transformation... transformations) {
        // Mask 896 is 512 + 256 + 128, so errorDrawable, replaceUrl and callback take defaults and
        // the other arguments pass through.
        loadImageWithDefaults(imageView, url, showLoader, useCache, bannerSize, placeholder, transformations, (Callback) null, false, (Drawable) null, 896, (Object) null);
    }

    public static final void loadImageWithoutPlaceholder(ImageView imageView, String url, boolean showLoader, boolean useCache, BannerSize bannerSize, Transformation... transformations) {
        // Mask 928 is 896 + 32, which also clears the placeholder.
        loadImageWithDefaults(imageView, url, showLoader, useCache, bannerSize, (Drawable) null, transformations, (Callback) null, false, (Drawable) null, 928, (Object) null);
    }

    public static final void loadImageSimple(ImageView imageView, String url, Transformation... transformations) {
        // Mask 956 is 928 + 16 + 8 + 4, which also clears bannerSize and forces both showLoader
        // and useCache to true. The false values passed here are therefore overridden.
        loadImageWithDefaults(imageView, url, false, false, (BannerSize) null, (Drawable) null, transformations, (Callback) null, false, (Drawable) null, 956, (Object) null);
    }
}
