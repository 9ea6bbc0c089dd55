/*
 * Checks what checkVersion makes of the version file fetched from the server: a required version
 * above the installed one forces an update, a recommended one above it suggests one, and a missing
 * file lets the app start. The service reaches a MockWebServer through the backend.url property,
 * so each check uses up one queued response and one recorded request.
 */
package app.versioning;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.pepper.api.PepperApi;
import app.util.ErrorHandler;
import app.versioning.VersioningRepository.VersionStatus;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The version file decides whether the app must or should be updated before it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersioningRepositoryTest {

    private final MockWebServer server = new MockWebServer();
    private VersioningRepository repository;

    @Before
    public void setUp() throws Exception {
        // Running main-thread work on trampoline keeps it on the calling thread, so blockingGet in
        // check does not wait on an Android looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server.start();
        // Set before the versioning service is created below, since the service takes its server
        // address from this property.
        System.setProperty("backend.url", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(app.getSharedPreferences("test", 0), new Gson());
        AppResources resources = new AppResources(app);
        // Cleared first so that initialise starts from an empty instance rather than one left by
        // another test.
        PepperApi.instance = null;
        PepperApi.initialise("lostcoffee", Files.createTempDirectory("api-cache").toFile(), 1024 * 1024);
        Bus bus = new Bus(ThreadEnforcer.ANY);
        PepperRepository pepper = new PepperRepository(store, PepperApi.getInstance(), bus, new ErrorHandler(bus, resources));
        TenantSettingsRepository settings = new TenantSettingsRepository(resources, pepper, store);
        repository = new VersioningRepository(new VersioningModule().createVersioningService(), settings);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("backend.url");
        PepperApi.instance = null;
        RxAndroidPlugins.reset();
    }

    private VersionStatus check(MockResponse response) throws Exception {
        server.enqueue(response);
        VersionStatus status = repository.checkVersion().blockingGet();
        // The answer is already in, so takeRequest gives this check's own request, and its path
        // must name the tenant's version file.
        assertEquals("/version/android/lostcoffee.json", server.takeRequest().getPath());
        return status;
    }

    private VersionStatus check(String must, String should) throws Exception {
        return check(new MockResponse().setBody("{\"must\":\"" + must + "\",\"should\":\"" + should + "\"}"));
    }

    @Test
    public void aNewerRequiredVersionForcesTheUpdateAndANewerRecommendedOneSuggestsIt() throws Exception {
        assertEquals(VersionStatus.ERROR_MUST_UPDATE, check("1.0.0.822", "1.0.0.900"));
        // When must is met, a should of 822 only suggests the update.
        assertEquals(VersionStatus.ERROR_SHOULD_UPDATE, check("1.0.0.821", "1.0.0.822"));
        assertEquals(VersionStatus.SUCCESS, check("1.0.0.821", "1.0.0.821"));
    }

    @Test
    public void noVersionFileLetsTheAppStartButAServerErrorStopsIt() throws Exception {
        // A 404 counts as no version file and lets the app start; a 500 ends in ERROR.
        assertEquals(VersionStatus.SUCCESS, check(new MockResponse().setResponseCode(404)));
        assertEquals(VersionStatus.ERROR, check(new MockResponse().setResponseCode(500)));
    }
}
