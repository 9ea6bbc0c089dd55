/*
 * Sets up the app process. DaggerApplication injects the @Inject fields inside super.onCreate, and
 * onCreate then configures crash reporting, Rx error handling, localization, the Pepper API
 * client, Maps, the tracking managers and the Picasso cache. The API client gets an endpoint
 * string built from the sanitized app title and SDK level, a base URL from tenant settings and the
 * stored token. Sanitizer is shared statically and produces the ASCII-only title part.
 */
package com.elnono.tenants.tenantname;

import android.os.Build;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.cache.LocationCache;
import app.cache.PreferenceStore;
import app.common.core.base.di.component.DaggerAppComponent;
import app.localization.Localization;
import app.core.AnalyticsManager;
import app.core.TenantSettingsRepository;
import app.util.ImageLoader;
import app.util.LegacyDataCleaner;
import app.pepper.api.PepperApi;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.CheckInTrackingManager;
import com.elnono.tenants.tenantname.managers.OC1OrderTrackingManager;
import com.elnono.tenants.tenantname.managers.OC2OrderTrackingManager;
import com.elnono.tenants.tenantname.managers.TabTrackingManager;
import com.uber.rxdogtag.RxDogTag;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Bus;

import io.reactivex.plugins.RxJavaPlugins;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import kotlin.text.Regex;

public final class TenantApplication extends DaggerApplication {
    public static final Sanitizer sanitizer = new Sanitizer();
    
    /**
     * Built when the application object is constructed, with this instance passed to the
     * component, and applicationInjector hands back this same injector.
     */
    public AndroidInjector<TenantApplication> androidInjector = DaggerAppComponent.builder()
            .create(this);
    
    @Inject public PreferenceStore storageHelper;
    @Inject public TenantSettingsRepository configDataManager;
    @Inject public CheckInTrackingManager checkInTrackingManager;
    @Inject public Bus eventLogger;
    
    @Inject public Localization localizableStringsManager;
    @Inject public LocationCache dataStore;
    @Inject public TabTrackingManager tabTrackingManager;
    @Inject public OC1OrderTrackingManager oc1OrderTrackingManager;
    @Inject public OC2OrderTrackingManager oc2OrderTrackingManager;
    
    @Override public AndroidInjector<TenantApplication> applicationInjector() {
        return androidInjector;
    }
    
    public final void enableLogging() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
    
    public final void setupRxErrorHandling() {
        RxDogTag.install();
        RxJavaPlugins.setErrorHandler(ErrorHandler.instance);
    }
    
    @Override public void onCreate() {
        // Every @Inject field below is null until this call returns.
        super.onCreate();
        LegacyDataCleaner.migrateLegacyFiles(this);
        AnalyticsManager.initialize(this);
        // Installed before the later steps, so undeliverable Rx errors raised while they run
        // already reach ErrorHandler.
        setupRxErrorHandling();
        localizableStringsManager.loadStored();
        enableLogging();
        // A title of "Café Bar" on SDK 34 gives "CafeBar/821 Android/34".
        PepperApi.setEndpoint(sanitizer.sanitize(getString(R.string.title)) + "/821 Android/" + Build.VERSION.SDK_INT);
        PepperApi.setBaseUrl(configDataManager.getTemplateUrl());
        // The token is read from storage only at this point in startup.
        PepperApi.setToken(storageHelper.getToken());
        MapsInitializer.initialize(this);
        tabTrackingManager.refreshReminder();
        // The tab tracker hears of each tab change on the bus from the process's start on.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(tabTrackingManager.appLifecycleListener);
        checkInTrackingManager.registerLifecycle();
        oc1OrderTrackingManager.register();
        oc2OrderTrackingManager.register();
        ImageLoader.setupPicassoCache(this);
    }
    
    // Reduces a text to plain ASCII letters and digits, folding ü and é first.
    public static final class Sanitizer {
        /**
         * The data must not be null, since encode wraps it directly. The UTF-8 round trip replaces
         * malformed input such as a lone surrogate, which the final pattern then strips. Only
         * lowercase ü and é are folded, so "Coffée Über" becomes "Coffeeber": É, Ü and other
         * accented letters are removed along with spaces and punctuation.
         */
        public String sanitize(String data) {
            Charset charset = StandardCharsets.UTF_8;
            String string = charset.decode(charset.encode(data)).toString();
            return new Regex("[^a-zA-Z0-9]+").replace(new Regex("é").replace(new Regex("ü").replace(string, "u"), "e"), "");
        }
    }
}
