package loyalty.physicalstamp.award.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * The stamp card: the home screen's stamp card opens its stamp sheet, a staff
 * stamp (five touch points, encrypted with the key of a nonce from the backend) collects a stamp,
 * whether or not it completes the card, and a full card is redeemed with a stamp in redeem mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardActionFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void stampCompletesTheCardAndAStampInRedeemModeSpendsIt() throws Exception {
        Activity main = startWithStamps(7);
        AwardActionFragment sheet = openStampCard(main);
        View root = sheet.getDialog().getWindow().getDecorView();
        assertEquals("Tenth coffee free", ((TextView) root.findViewById(R.id.awardTitle)).getText().toString());

        // 8 of 9: no card completed, yet the stamp is collected.
        stamp(root.findViewById(R.id.stampDetector), 5);
        assertEquals(main.getString(R.string.award_action_collected), text(root, R.id.stampResult));
        assertFalse(root.findViewById(R.id.modeButton).isEnabled());
        stamp(root.findViewById(R.id.stampDetector), 5);
        assertEquals(main.getString(R.string.award_action_collected), text(root, R.id.stampResult));

        root.findViewById(R.id.modeButton).performClick();
        AppStart.idle(300);
        assertEquals(main.getString(R.string.award_action_redeem_instructions), text(root, R.id.stampInstructions));
        stamp(root.findViewById(R.id.stampDetector), 5);
        assertEquals(main.getString(R.string.award_action_redeemed), text(root, R.id.stampResult));
        // The card is spent: the sheet is back in collect mode.
        assertEquals(main.getString(R.string.award_action_collect_instructions), text(root, R.id.stampInstructions));

        List<String> log = backend.log();
        assertEquals(3, log.stream().filter(line -> line.equals("POST /api/stamps/nonces -> 200")).count());
        assertEquals(3, log.stream().filter(line -> line.equals("POST /api/stamps/imprints -> 200")).count());
    }

    /**
     * Redeem mode needs a full card; a touch of fewer than five points is no stamp and sends
     * nothing; a stamp that can't reach the backend is reported as not recognised.
     */
    @Test
    public void noFullCardPartialTouchAndUnreachableBackend() throws Exception {
        Activity main = startWithStamps(0);
        View root = openStampCard(main).getDialog().getWindow().getDecorView();
        assertFalse(root.findViewById(R.id.modeButton).isEnabled());

        stamp(root.findViewById(R.id.stampDetector), 4);
        assertTrue(backend.log().stream().noneMatch(line -> line.contains("/stamps/imprints")));
        assertEquals("", text(root, R.id.stampResult));

        backend.stop();
        stamp(root.findViewById(R.id.stampDetector), 5);
        assertEquals(main.getString(R.string.award_action_stamp_failed), text(root, R.id.stampResult));
    }

    private Activity startWithStamps(int stamps) throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        String userId = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getUserId();
        backend.addPoints(userId, "award-stamps", stamps);
        return AppStart.launch(3000, 30000);
    }

    private static AwardActionFragment openStampCard(Activity main) throws Exception {
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), "Tenth coffee free", 5000));
        AppStart.idle(300);
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AwardActionFragment) {
                return (AwardActionFragment) fragment;
            }
        }
        throw new AssertionError(AppStart.screen(main));
    }

    /** Staff press the stamp: its points land on the stamp area one after another. */
    private static void stamp(View detector, int points) throws InterruptedException {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points];
        for (int i = 0; i < points; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 40 + 30 * i;
            coords[i].y = 60 + 10 * i;
            if (i > 0) {
                int action = MotionEvent.ACTION_POINTER_DOWN | (i << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                detector.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, i + 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        AppStart.idle(2000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
