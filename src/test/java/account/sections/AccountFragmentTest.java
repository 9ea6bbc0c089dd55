/*
 * Drives the signed-in app under Robolectric against a backend on a free port. One test opens the
 * account menu from the home avatar, taps each entry and checks which fragment is shown. The other
 * walks the avatar from the camera and then the gallery, through permission, picker, crop and
 * upload. Each test starts its own backend and app. The teardown stops the backend, if one was
 * started, and ends the process before the next test. The helpers pick, crop and nextStarted all
 * read the same queue of activities that main started for a result, so they must be called in the
 * order the app starts them: chooser first, then crop.
 */
package account.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import app.payment.autotopup.RegisteredPaymentMethodFragment;
import app.ui.actions.ActionsFragment;
import f.k.a.a.g.c.userdetails.UserDetailsFragment;
import preferences.tip.TipPreferencesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.BackendStandIn;

/** The account menu: the home avatar opens it, and each entry opens its screen; its avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /**
     * Set by each test; stays null if a test throws before its backend starts.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        // The null check covers a test that failed before backendOnFreePort returned.
        if (backend != null) {
            backend.stop();
        }
        // Ends the app process even when no backend was started.
        AppStart.endProcess();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.open(main);
        List<String> screen = AppStart.screen(main);
        // The dumped screen is the failure message, so a wrong fragment prints the whole view
        // tree.
        assertEquals(screen.toString(), AccountFragment.class, AccountMenu.shown(main).getClass());
        assertTrue(screen.toString(), screen.contains("  DefaultFontTextView: Ada Lovelace"));

        // entries and screens are parallel arrays: the row titled entries[i] must open screens[i],
        // e.g. "Payment methods" at index 1 opens RegisteredPaymentMethodFragment.
        String[] entries = {"Activity", "Payment methods", "Your details", "Settings"};
        Class<?>[] screens = {ActionsFragment.class, RegisteredPaymentMethodFragment.class, UserDetailsFragment.class,
                TipPreferencesFragment.class};
        for (int i = 0; i < entries.length; i++) {
            // tapRowWithText measures and lays the list out at 1080x1920 first, so its rows exist
            // without a real layout pass.
            AccountMenu.tapRowWithText(main.findViewById(com.elnono.tenants.lostcoffee.R.id.accountSectionsRv), entries[i]);
            AppStart.idle(1500);
            assertEquals(entries[i], screens[i], AccountMenu.shown(main).getClass());
            // Going back returns to the account menu, so each pass taps its row from the same
            // screen.
            main.onBackPressed();
            AppStart.idle(500);
        }
        // Opening Activity must have fetched the user's actions; the backend log is printed if it
        // did not.
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("GET /api/users/1001/actions")));
    }

    /**
     * The avatar: a photo taken with the camera, then one chosen from the gallery
     * (a canceled pick changes nothing), each asked permission for, cropped, uploaded and shown.
     */
    @Test
    public void avatarIsTakenOrChosenCroppedUploadedAndShown() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AppStart.endClearedTask();
        AccountMenu.open(main);
        ImageView avatar = main.findViewById(R.id.accountAvatarIv);

        // The chooser wraps the capture request under EXTRA_INTENT, and that request's
        // EXTRA_OUTPUT URI is where the test writes the photo, as a camera app would.
        Intent camera = pick(main, R.id.buttonOne, Manifest.permission.CAMERA);
        Intent photo = camera.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        try (OutputStream out = main.getContentResolver().openOutputStream(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The capture result carries no data: the picture exists only at the output URI.
        crop(main, camera, new Intent());
        assertTrue(backend.log().toString(), AppStart.served(backend, "PUT /api/users/1001 -> 200"));
        AppStart.idle(500);
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("avatar of 1001: ")));
        // A shown avatar is a rounded bitmap, and the stored user must now be flagged as having a
        // photo.
        assertTrue(avatar.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(((TenantApplication) main.getApplication()).storageHelper.getUser().getHasProfilePhoto());

        Intent gallery = pick(main, R.id.buttonTwo, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Cancels the gallery chooser; nextStarted must then find no crop screen.
        Shadows.shadowOf(main).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        AppStart.idle(500);
        assertNull("a canceled pick is not cropped", nextStarted(main));

        // The gallery pick is a file in the cache dir, returned as a file URI in the result's
        // data.
        File chosen = new File(main.getCacheDir(), "chosen.png");
        try (OutputStream out = new FileOutputStream(chosen)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        crop(main, pick(main, R.id.buttonTwo, Manifest.permission.READ_EXTERNAL_STORAGE), new Intent().setData(Uri.fromFile(chosen)));
        AppStart.idle(1500);
        // Exactly two uploads: the camera photo and the gallery file. The canceled pick added
        // none.
        assertEquals(backend.log().toString(), 2, backend.log().stream().filter(line -> line.equals("PUT /api/users/1001 -> 200")).count());
    }

    /**
     * Taps the avatar and the change photo dialog's button, grants the permission asked for as a
     * user grants it, and returns the chooser the app starts with the picker, left to the test to answer.
     */
    private static Intent pick(Activity main, int button, String permission) throws InterruptedException {
        main.findViewById(R.id.accountAvatarIv).performClick();
        AppStart.idle(500);
        AccountMenu.dialog(main, CustomDialog.class).getDialog().findViewById(button).performClick();
        AppStart.idle(500);
        // A permission is asked only while it is not granted. The second gallery pick finds
        // READ_EXTERNAL_STORAGE already granted by the first, so it expects no request.
        if (main.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
            assertEquals(permission, asked.requestedPermissions[0]);
            // Granting in the shadow application first makes checkSelfPermission agree with the
            // result delivered next.
            Shadows.shadowOf(main.getApplication()).grantPermissions(permission);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            AppStart.idle(500);
        }
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    /** Answers the picker with the picture, then runs the crop screen the app starts and hands its result back. */
    private static void crop(Activity main, Intent picker, Intent picked) throws InterruptedException {
        // An OK result with the picked data makes the app start the crop screen, which nextStarted
        // then takes from the queue.
        Shadows.shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
        AppStart.idle(500);
        Intent crop = nextStarted(main);
        // Runs UCropActivity with the app's own crop intent through create, start and resume. Its
        // result code and intent are fed back to main as if it had finished.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        Shadows.shadowOf(main).receiveResult(crop, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
    }

    /** The next activity the app started for a result, past plain starts and permission requests (the home screen's location). */
    private static Intent nextStarted(Activity main) {
        ShadowActivity.IntentForResult next;
        do {
            // Each call removes the entry it returns from the queue, so skipped entries are gone
            // for later calls.
            next = Shadows.shadowOf(main).getNextStartedActivityForResult();
        } while (next != null && (next.requestCode < 0 || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())));
        return next == null ? null : next.intent;
    }

    /** A wide picture, wider than the square the avatar is cropped to. */
    private static Bitmap picture() {
        // A 400x300 picture: 100 pixels wider than tall, so a square crop must cut it.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        return picture;
    }
}
