/*
 * Checks how TenantSettingsRepository ranks settings, against a local BackendStandIn. setUp points
 * a freshly initialised PepperApi singleton at that backend, builds a PreferenceStore over shared
 * preferences and wires a PepperRepository, and each test builds its own repository over these.
 * RxJava's main-thread scheduler is swapped for the trampoline so main-thread work runs inline.
 * tearDown undoes each piece of global state it touches: the backend, the API singleton, flag
 * overrides and the Rx hooks.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.FeatureFlags.FeatureFlag;
import app.pepper.api.PepperApi;
import app.util.ErrorHandler;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.file.Files;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** The tenant's settings come from the backend, a location's settings outrank them while connected, and a flag override outranks both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TenantSettingsRepositoryTest {

    private BackendStandIn backend;
    private PreferenceStore store;
    private AppResources resources;
    private PepperRepository pepper;

    @Before
    public void setUp() throws Exception {
        // Runs main-thread Rx work on the calling thread, so blockingAwait returns only after that
        // work has run. RxAndroidPlugins.reset in tearDown undoes it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = new BackendStandIn();
        // Port 0 lets the backend take any free port; start returns the base URL the API is
        // pointed at below.
        String base = backend.start(0);
        // Clearing the singleton first makes initialise build a new instance instead of reusing
        // the one from an earlier test.
        PepperApi.instance = null;
        PepperApi.initialise("lostcoffee", Files.createTempDirectory("api-cache").toFile(), 1024 * 1024);
        // The {{service_name}} segment stays in the base URL for each call to fill with its own
        // service path.
        PepperApi.setBaseUrl(base + "{{service_name}}/");
        Application app = RuntimeEnvironment.getApplication();
        store = new PreferenceStore(app.getSharedPreferences("test", 0), new Gson());
        resources = new AppResources(app);
        Bus bus = new Bus(ThreadEnforcer.ANY);
        pepper = new PepperRepository(store, PepperApi.getInstance(), bus, new ErrorHandler(bus, resources));
    }

    @After
    public void tearDown() {
        backend.stop();
        PepperApi.instance = null;
        FeatureFlags.INSTANCE.clearOverrides();
        RxAndroidPlugins.reset();
    }

    @Test
    public void loadedSettingsAreUsedAndKeptForTheNextStart() {
        TenantSettingsRepository settings = new TenantSettingsRepository(resources, pepper, store);
        // Nothing has been loaded or stored yet, so tipping reads as off.
        assertFalse(settings.isTippingEnabled());

        settings.loadTenantSettings().blockingAwait();

        assertTrue(settings.isTippingEnabled());
        assertEquals(1, settings.getTippingDefaultValue());
        // The copy is written on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // A second repository over the same store sees PAT enabled without loading anything, which
        // shows the loaded settings were kept in the store.
        assertTrue(new TenantSettingsRepository(resources, pepper, store).isPatEnabled());
    }

    @Test
    public void aConnectedLocationsSettingsOutrankTheTenantsUntilItsSessionIsDisposed() {
        TenantSettingsRepository settings = new TenantSettingsRepository(resources, pepper, store);
        settings.loadTenantSettings().blockingAwait();

        // connectToLocation hands back a Completable that fetches the location's settings and a
        // Disposable that ends the session. The Completable must finish before the location's
        // values take effect.
        Pair<io.reactivex.Completable, Disposable> session = settings.connectToLocation("loc-market");
        session.getFirst().blockingAwait();
        assertFalse(settings.isTippingEnabled());
        assertTrue(settings.isPatEnabled());

        // Disposing the session drops the location's settings at once, so tipping falls back to
        // the tenant's value without a reload.
        session.getSecond().dispose();
        assertTrue(settings.isTippingEnabled());
    }

    @Test
    public void anOverrideOutranksTheSettingsEitherWayUntilCleared() {
        TenantSettingsRepository settings = new TenantSettingsRepository(resources, pepper, store);
        settings.loadTenantSettings().blockingAwait();

        // Overrides live on the FeatureFlags singleton that every repository reads, so tearDown
        // clears them as well.
        FeatureFlags.INSTANCE.setOverride(FeatureFlag.TIPPING_ENABLED, false);
        FeatureFlags.INSTANCE.setOverride(FeatureFlag.IS_OC1, true);
        assertFalse(settings.isTippingEnabled());
        assertTrue(settings.isOc1Enabled());

        // Once cleared, both flags return to the settings' values: tipping back on, OC1 back off.
        FeatureFlags.INSTANCE.clearOverrides();
        assertTrue(settings.isTippingEnabled());
        assertFalse(settings.isOc1Enabled());
    }
}
