/*
 * Checks that LocalizedContextWrapper serves backend texts in place of bundled strings. setUp
 * points a fresh PepperApi at BackendStandIn, then builds AppResources over the wrapper and a
 * separate wrapped Resources used for plurals. providePlatformManager is called only for what it
 * sets up; its result is not kept. One test fetches texts from the backend; the other stores a map
 * directly and so needs no network.
 */
package app.localization;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.pepper.api.PepperApi;
import app.sdk.di.PlatformModule;
import app.util.ErrorHandler;

import com.elnono.tenants.lostcoffee.R;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** The texts the backend serves replace the app's bundled strings wherever the app reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalizationTest {

    private BackendStandIn backend;
    private AppResources resources;
    private Resources localized;

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = new BackendStandIn();
        String base = backend.start(0);
        PepperApi.instance = null;
        PepperApi.initialise("lostcoffee", Files.createTempDirectory("api-cache").toFile(), 1024 * 1024);
        PepperApi.setBaseUrl(base + "{{service_name}}/");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(app.getSharedPreferences("test", 0), new Gson());
        resources = new AppResources(new LocalizedContextWrapper(app));
        localized = new LocalizedContextWrapper(app).getResources();
        Bus bus = new Bus(ThreadEnforcer.ANY);
        PepperRepository repository = new PepperRepository(store, PepperApi.getInstance(), bus, new ErrorHandler(bus, resources));
        new PlatformModule().providePlatformManager(repository, app, new TenantSettingsRepository(resources, repository, store));
    }

    @After
    public void tearDown() {
        backend.stop();
        PepperApi.instance = null;
        // Localization.ready is static, so it is set back to false here to keep one test's state
        // out of the next.
        Localization.ready = false;
        RxAndroidPlugins.reset();
    }

    @Test
    public void theBackendsTextsReplaceTheBundledOnesAndTheOthersStay() {
        // Before any fetch, the bundled English text is returned.
        assertEquals("History", resources.getString(R.string.menu_history));

        // blockingAwait returns once the fetched texts are stored; main-thread work has already
        // run inline on the trampoline.
        Localization.storage.fetchRemoteLocalization().blockingAwait();

        assertEquals("Activity", resources.getString(R.string.menu_history));
        assertEquals("Settings", resources.getString(R.string.menu_preferences));
        // A key the backend doesn't send keeps the bundled text.
        assertEquals("About", resources.getString(R.string.about_screen_title));
    }

    @Test
    public void aBlankTextStillReplacesButAHalfTranslatedPluralKeepsTheBundledForms() {
        Map<String, String> data = new HashMap<>();
        // Keys are resource names in upper case, so MENU_HISTORY maps to R.string.menu_history.
        // The empty value still replaces the bundled text.
        data.put("MENU_HISTORY", "");
        // Only the singular TIME_UNIT_DAY is sent, with no _PLURAL key, so the day plural keeps
        // both bundled forms and quantity 2 still reads "days".
        data.put("TIME_UNIT_DAY", "d");
        data.put("TIME_UNIT_HOUR", "hr");
        // The hour plural gets both forms: the base key serves quantity 1 and the _PLURAL key
        // serves the others, as the quantities 1 and 3 below show.
        data.put("TIME_UNIT_HOUR_PLURAL", "hrs");
        Localization.storage.storeLocalizationAsync(data).blockingAwait();

        assertEquals("", resources.getString(R.string.menu_history));
        assertEquals("days", localized.getQuantityText(R.plurals.time_unit_day_plural, 2));
        assertEquals("hr", localized.getQuantityText(R.plurals.time_unit_hour_plural, 1));
        assertEquals("hrs", localized.getQuantityText(R.plurals.time_unit_hour_plural, 3));
    }
}
