/*
 * Tests the award cards on the home screen and the reward details dialog, end to end against a
 * local backend. The test signs in, launches the app and finds the stamp card by walking the view
 * tree. It opens the card's details through the info button, then checks the barcode, the window
 * brightness and the terms panel. It then gives the card's points to a cause twice: first with too
 * few points, then after the backend credits nine more. The helpers find views and fragments by
 * searching rather than by fixed ids, so each lookup fails clearly if the screen changed.
 */
package app.reward.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;

import java.util.List;

import app.award.view.AwardCardView;
import app.award.view.AwardStampView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * The awards on the home screen and a reward's details: the info button of the
 * stamp card opens its details (barcode at full brightness, its terms), and its points are given to a
 * cause: refused while the card holds too few, given once it holds a card's worth.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDetailsDialogTest {
    /**
     * Set only once the test has started a backend, so teardown can tell whether there is one to
     * stop.
     */
    private BackendStandIn backend;

    /**
     * Stops the backend only if one was started, then calls AppStart.endProcess in every case,
     * including when the test failed before a backend existed.
     */
    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void awardsShowOnHomeAndARewardIsGivenToACause() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        List<String> home = AppStart.screen(main);
        // Both award titles must appear in the home screen dump; the dump goes in the failure
        // message so a missing card is visible.
        assertTrue(home.toString(), home.contains("  CustomFontTextView: Tenth coffee free") && home.contains("  CustomFontTextView: Pound off"));

        // Swiped whole into sight, the stamp card counts as seen and its stamps come in.
        AwardStampView card = (AwardStampView) stampCard(main.getWindow().getDecorView());
        AppStart.tap(infoButton(card));
        // The tap starts the card's animation right away, before the dialog shows.
        assertTrue(card.animationStarted);
        // Gives the dialog fragment time to attach, so the lookup in shown can find it.
        AppStart.idle(500);
        RewardDetailsDialog dialog = shown(main);
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Tenth coffee free", ((TextView) root.findViewById(R.id.rewardTitle)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) root.findViewById(R.id.rewardBarcode)).getDrawable()).getBitmap());
        // Showing the details sets the activity window to full brightness (1f); a delta of 0
        // requires that exact value.
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);

        assertTrue(AppStart.clickText(root, main.getString(R.string.reward_terms), 5000));
        AppStart.idle(300);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rewardTerms).getVisibility());
        // The terms text is trimmed before the comparison, so leading or trailing whitespace from
        // the resource does not matter.
        assertEquals("One free coffee for every nine stamps.", ((TextView) root.findViewById(R.id.termsText)).getText().toString().trim());
        assertTrue(AppStart.clickText(root, main.getString(R.string.reward_back), 5000));
        AppStart.idle(300);

        assertTrue(AppStart.clickText(root, main.getString(R.string.reward_donate), 5000));
        AppStart.idle(300);
        AppStart.idle(1000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.donateConfirmation).getVisibility());
        // The confirmation text is the string resource formatted with 9, the number of points to
        // be given.
        assertEquals(main.getString(R.string.reward_donate_confirmation, 9), ((TextView) root.findViewById(R.id.donateText)).getText().toString());
        assertTrue(AppStart.clickText(root, main.getString(R.string.reward_donate_confirm), 5000));
        AppStart.idle(300);
        AppStart.idle(1000);
        // With too few points the backend refuses the gift, and the error shows in a separate
        // dialog rather than inside the details dialog.
        List<String> error = AppStart.dialogs();
        assertTrue(error.toString(), error.stream().anyMatch(line -> line.contains("Not enough points to give")));
        // The thanks view stays GONE after the refusal, so the refused gift did not count as
        // given.
        assertEquals(View.GONE, root.findViewById(R.id.donateThanks).getVisibility());

        String userId = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getUserId();
        // Credits the stamp award with nine points on the backend for the signed-in user, enough
        // for the retry to succeed.
        backend.addPoints(userId, "award-stamps", 9);
        // The confirmation panel is still shown after the refusal, so its confirm button can be
        // clicked again directly, without going back through the donate step.
        root.findViewById(R.id.confirmDonateButton).performClick();
        AppStart.idle(1000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.donateThanks).getVisibility());
        List<String> log = backend.log();
        // The log must show the causes being fetched, the first gift refused with 400 and the
        // retry accepted with 200.
        assertTrue(log.toString(), log.contains("GET /api/causes -> 200") && log.contains("POST /api/gifts -> 400") && log.contains("POST /api/gifts -> 200"));
    }

    /**
     * Depth-first search of the view tree that returns the first AwardCardView whose award id is
     * "award-stamps", or null if there is none; views that are not ViewGroups end the loop at
     * once.
     */
    private static AwardCardView stampCard(View view) {
        if (view instanceof AwardCardView && "award-stamps".equals(((AwardCardView) view).getAward().getId())) {
            return (AwardCardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AwardCardView card = stampCard(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /** The card's info button: its third view, after the background image and the content. */
    private static View infoButton(AwardCardView card) {
        return card.getChildAt(2);
    }

    /**
     * Returns the first RewardDetailsDialog held by the activity's support fragment manager; if
     * there is none, it fails with the screen dump as the message.
     */
    private static RewardDetailsDialog shown(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RewardDetailsDialog) {
                return (RewardDetailsDialog) fragment;
            }
        }
        throw new AssertionError(AppStart.screen(main));
    }
}
