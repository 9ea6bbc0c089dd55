/*
 * Checks the card barcode end to end. With a backend on a free port and a signed-in user, clicking
 * "Show card" must add a BarcodeDialog to the activity's fragments. Its image must decode as
 * PDF417 to the offline check-in prefix plus the stored user id. Window brightness must be exactly
 * 1 while the dialog shows and -1 after "Done" closes it.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * The loyalty barcode: the awards module's "Show card" action shows the signed-in
 * user's offline check-in barcode (ZXing, PDF417) at full brightness, given back on Done.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeDialogTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        // backend is still null when backendOnFreePort threw before assigning it, and then only
        // the process is ended.
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void showCardShowsTheUsersBarcodeAtFullBrightness() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), "Show card", 5000));
        AppStart.idle(300);

        BarcodeDialog dialog = shown(main);
        View root = dialog.getDialog().getWindow().getDecorView();
        ImageView image = root.findViewById(R.id.codeImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        String userId = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getUserId();
        // An id of "1001" must decode to the prefix resource followed by "1001", and the text is
        // read from the bitmap actually shown in the ImageView.
        assertEquals(main.getString(R.string.offline_checkin_prefix) + userId, decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);

        assertTrue(AppStart.clickText(root, "Done", 5000));
        AppStart.idle(300);
        // getDialog() is null once the DialogFragment is dismissed.
        assertTrue(AppStart.screen(main).toString(), dialog.getDialog() == null);
        // -1f is BRIGHTNESS_OVERRIDE_NONE, so the window is back on the system brightness.
        assertEquals(-1f, main.getWindow().getAttributes().screenBrightness, 0f);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Pixels are copied row by row with a stride of the width. PDF417Reader throws
        // NotFoundException when no code is found, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new PDF417Reader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static BarcodeDialog shown(Activity main) {
        // The first BarcodeDialog found wins; with none, the text of AppStart.screen(main) becomes
        // the error message.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BarcodeDialog) {
                return (BarcodeDialog) fragment;
            }
        }
        throw new AssertionError(AppStart.screen(main));
    }
}
