package app.preorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.order.active.ActiveOrderFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;
import standin.TestPayments;

/**
 * Ordering ahead, second generation (issue 11), from a signed-in start: the home's order action,
 * a location, the OC2 menu, a product's details with a modifier, the basket priced by the backend,
 * checkout with Google Pay through its stand-in, the order placed through the backend's operation,
 * and the active order followed from the home screen. The device's zone is set so that it is noon
 * there, when the seeded location is open, whatever the hour the tests run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class PreOrderOc2Test {
    private final TimeZone zone = TimeZone.getDefault();
    private BackendStandIn backend;

    @Before
    public void noonHere() {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
    }

    @After
    public void stop() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        TestPayments.decline();
        AppStart.endProcess();
        TimeZone.setDefault(zone);
    }

    @Test
    public void orderAheadWithGooglePayIsPlacedAndFollowed() throws Exception {
        Activity menu = espressoWithExtraShotInCheckout(true);
        List<String> checkout = AppStart.screen(menu);
        assertTrue(checkout.toString(), checkout.contains("  DefaultFontTextView: £2.70"));
        assertTrue(checkout.toString(), checkout.contains("  DefaultFontTextView: £3.04"));
        tap(menu, "Bill checkout confirm and pay");
        tap(menu, "Confirm");
        assertNotNull(AppStart.screen(menu).toString(), find(menu, "Paid with VISA ending 1111"));
        assertTrue(backend.log().toString(), backend.log().contains("POST /order/orders -> 200"));
        tap(menu, "Preorder success ok");
        Activity home = follow(menu);
        tap(home, "Cta active preorder");
        assertTrue(AppStart.screen(home).toString(), visible(home, ActiveOrderFragment2.class));
    }

    /**
     * A table order: the home's order-to-table action, a location and table number, the menu's
     * search by a tag, a product without options added with its quantity; with payments declined
     * at the backend the order is refused (its operation ends in an error), the error shows and
     * checkout stays.
     */
    @Test
    public void tableOrderSearchesTheMenuAndADeclinedPaymentPlacesNoOrder() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        Activity home = AppStart.launch(3000, 30000);
        tap(home, "Order to table");
        Activity start = follow(home);
        tap(start, "Lost Coffee Harbour");
        ((EditText) start.findViewById(R.id.tableNumberEt)).setText("12");
        tap(start, "Continue");
        tap(start, "Confirm start ott ok");
        Activity ordering = follow(start);
        assertNotNull(find(ordering, "Table 12"));
        assertNotNull(find(ordering, "Flat white"));
        tap(ordering, "Vegan");
        AppStart.idle(1000);
        assertNull(find(ordering, "Flat white", 1));
        assertNotNull(find(ordering, "Espresso"));
        tap(ordering, "Vegan");
        tap(ordering, "Croissant");
        tap(ordering, "Add 1 to basket: £2.50");
        click(ordering.findViewById(R.id.basketBtn));
        assertNotNull(find(ordering, "£2.50"));
        tap(ordering, "Bill checkout confirm and pay");
        tap(ordering, "Confirm ott ok");
        assertNotNull(find(ordering, "Rest error title"));
        assertNotNull(AppStart.screen(ordering).toString(), find(ordering, "The payment was declined"));
        assertNotNull(find(ordering, "Bill checkout confirm and pay"));
        assertNull(find(ordering, "Ott success title", 1));
    }

    /** Espresso with one extra shot in the basket, on the checkout screen; returns the ordering activity. */
    private Activity espressoWithExtraShotInCheckout(boolean pay) throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        backend.acceptPayments(pay);
        Activity home = AppStart.launch(3000, 30000);
        tap(home, "Order ahead");
        tap(home, "Lost Coffee Harbour");
        Activity ordering = follow(home);
        assertEquals(PreOrderOC2Activity.class, ordering.getClass());
        tap(ordering, "Espresso");
        assertNotNull(find(ordering, "0 of 2 chosen"));
        click(ordering.findViewById(R.id.increment));
        assertNotNull(find(ordering, "1 of 2 chosen"));
        click(ordering.findViewById(R.id.btn_buy_button));
        assertNotNull(AppStart.screen(ordering).toString(), find(ordering, "Add 1 to basket: £2.70"));
        click(ordering.findViewById(R.id.basketBtn));
        find(ordering, "Bill checkout gpay payment option");
        return ordering;
    }

    private static void click(View view) throws InterruptedException {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.idle(300);
    }

    /** Taps the view showing the text once it shows (in the activity or a dialog). */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity, text);
        assertNotNull("no " + text + " in " + AppStart.screen(activity), view);
        click(view);
    }

    /** The view showing the text (or its first line), waiting up to 10 s for it. */
    private static View find(Activity activity, String text) throws InterruptedException {
        return find(activity, text, 100);
    }

    private static View find(Activity activity, String text, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            List<View> roots = new ArrayList<>();
            roots.add(activity.getWindow().getDecorView());
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                dialogs(fragment, roots);
            }
            for (View root : roots) {
                View found = find(root, text);
                if (found != null) {
                    return found;
                }
            }
            AppStart.idle(100);
        }
        return null;
    }

    private static void dialogs(Fragment fragment, List<View> roots) {
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
            roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            dialogs(child, roots);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (((TextView) view).getText().toString() + "\n").startsWith(text + "\n")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the app starts next, once it has started one. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity started = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                AppStart.idle(500);
                return started;
            }
            AppStart.idle(100);
        }
        throw new AssertionError("no activity started from " + AppStart.screen(activity));
    }

    private static boolean visible(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getClass() == type) {
                return true;
            }
        }
        return false;
    }
}
