package app.preorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.order.active.ActiveOrderFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.TestPayments;

/**
 * Ordering ahead, second generation, from a signed-in start: the home's order action,
 * a location, the OC2 menu, a product's details with a modifier, the basket priced by the backend,
 * checkout with Google Pay through its stand-in, the order placed through the backend's operation,
 * and the active order followed from the home screen; the basket's quantities, a past order
 * ordered again, a pickup slot at a closed location, the phone number a tenant may ask for, and
 * items added to a table's open order. The device's zone is set so that it is noon there, when the
 * seeded location is open, whatever the hour the tests run (five in the morning for the slot).
 */
@RunWith(RobolectricTestRunner.class)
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
        tap(menu, "Confirm and pay £3.04");
        tap(menu, "Confirm");
        assertNotNull(AppStart.screen(menu).toString(), find(menu, "Paid with VISA ending 1111"));
        assertNull(AppStart.screen(menu).toString(), find(menu, menu.getString(R.string.dialog_basket_empty_title), 1));
        assertTrue(backend.log().toString(), backend.log().contains("POST /order/orders -> 200"));
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.matches("order \\d+ paid 3.04 by GOOGLEPAY")));
        tap(menu, "Got it");
        Activity home = follow(menu);
        tap(home, "Your order");
        assertTrue(AppStart.screen(home).toString(), visible(home, ActiveOrderFragment2.class));
    }

    /**
     * A table order: the home's order-to-table action, a location and table number, the menu's
     * search by a tag, a latte (it has allergens) with its required syrup and a product without
     * options added with their quantities; with payments declined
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
        tap(start, "Start");
        Activity ordering = follow(start);
        assertNotNull(find(ordering, "Table 12"));
        assertNotNull(find(ordering, "Flat white"));
        tap(ordering, "Vegan");
        AppStart.idle(1000);
        assertNull(find(ordering, "Flat white", 1));
        assertNotNull(find(ordering, "Espresso"));
        tap(ordering, "Vegan");
        tap(ordering, "Latte");
        tap(ordering, "Caramel");
        tap(ordering, "Add 1 to basket: £3.70");
        tap(ordering, "Croissant");
        tap(ordering, "Add 1 to basket: £2.50");
        click(ordering.findViewById(R.id.basketBtn));
        assertNotNull(find(ordering, "£2.50"));
        assertNotNull(AppStart.screen(ordering).toString(), find(ordering, "£3.70"));
        tap(ordering, "Confirm and pay £6.98");
        tap(ordering, "Place order");
        assertNotNull(find(ordering, "Something went wrong"));
        assertNotNull(AppStart.screen(ordering).toString(), find(ordering, "The payment was declined"));
        assertNotNull(find(ordering, "Confirm and pay £6.98"));
        assertNull(find(ordering, "Order placed", 1));
    }

    /**
     * A modifier's second option (Flat white with oat milk, Latte with caramel) and the quantity
     * sheet of a product without options, which opens at one (two croissants), reach the order
     * placed at the backend.
     */
    @Test
    public void aSecondOptionAndTheQuantitySheetsCountReachTheOrder() throws Exception {
        Activity ordering = harbourMenu(true);
        tap(ordering, "Flat white");
        tap(ordering, "Oat milk");
        tap(ordering, "Add 1 to basket: £3.50");
        tap(ordering, "Latte");
        tap(ordering, "Caramel");
        tap(ordering, "Add 1 to basket: £3.70");
        tap(ordering, "Croissant");
        List<String> sheet = AppStart.screen(ordering);
        assertTrue(sheet.toString(), Collections.indexOfSubList(sheet, List.of("  DefaultFontTextView: \u2212", "  DefaultFontTextView: 1", "  DefaultFontTextView: +")) >= 0);
        tap(ordering, "+");
        tap(ordering, "Add 2 to basket: £5.00");
        click(ordering.findViewById(R.id.basketBtn));
        tap(ordering, "Confirm and pay £13.72");
        tap(ordering, "Confirm");
        tap(ordering, "Got it");
        String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
        String order = AppStart.call(token, "GET", "order/orders", null).toString();
        assertTrue(order, order.contains("opt-oat") && order.contains("opt-caramel"));
        assertTrue(order, order.matches(".*\\{[^{}]*\"productId\":\"prod-croissant\"[^{}]*\"quantity\":2[^{}]*}.*"));
    }

    /**
     * A tenant that takes the customer's phone number with pickups: checkout's pay stays covered (a
     * tap on it places nothing) until a valid number is typed, which the user's account then keeps.
     */
    @Test
    public void aPickupWaitsForThePhoneNumberWhereTheTenantTakesOne() throws Exception {
        backend = AppStart.backendOnFreePort();
        backend.setPhoneCaptureForPreorders(true);
        Activity ordering = harbourMenu(true);
        tap(ordering, "Croissant");
        tap(ordering, "Add 1 to basket: £2.50");
        click(ordering.findViewById(R.id.basketBtn));
        tap(ordering, "Confirm and pay £2.81");
        assertNull(AppStart.screen(ordering).toString(), find(ordering, "Confirm", 1));
        ((EditText) ordering.findViewById(R.id.phoneNumberEt)).setText("07400 123456");
        tap(ordering, "Confirm and pay £2.81");
        tap(ordering, "Confirm");
        tap(ordering, "Got it");
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.matches("order \\d+ paid 2.81 by GOOGLEPAY")));
        String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
        String user = AppStart.call(token, "GET", "api/users/1001", null).toString();
        assertTrue(user, user.contains("07400 123456"));
    }

    /**
     * The basket priced by the backend: checkout's item taken to two (the totals the backend
     * calculates double), the order paid; from the active order a new order shows it among the
     * recent orders, whose items go into the basket again; taken down to none, the basket is empty.
     */
    @Test
    public void aPastOrderIsOrderedAgainAndTheBasketsQuantitiesArePricedByTheBackend() throws Exception {
        Activity menu = espressoWithExtraShotInCheckout(true);
        long calculations = backend.log().stream().filter(line -> line.startsWith("POST /order/baskets")).count();
        tap(menu, "Espresso");
        tap(menu, "+");
        tap(menu, "Update basket: £5.40");
        assertNotNull(AppStart.screen(menu).toString(), find(menu, "£6.08"));
        assertTrue(AppStart.screen(menu).containsAll(List.of("  DefaultFontTextView: 2x", "  DefaultFontTextView: £5.40", "  DefaultFontTextView: £0.68")));
        assertEquals(calculations + 1, backend.log().stream().filter(line -> line.startsWith("POST /order/baskets")).count());
        tap(menu, "Confirm and pay £6.08");
        tap(menu, "Confirm");
        tap(menu, "Got it");
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.matches("order \\d+ paid 6.08 by GOOGLEPAY")));
        Activity home = follow(menu);
        tap(home, "Your order");
        tap(home, "New order");
        Activity again = follow(home);
        tap(again, "2x Espresso");
        tap(again, "Add 2 items to basket: £5.40");
        click(again.findViewById(R.id.basketBtn));
        assertNotNull(find(again, "£6.08"));
        tap(again, "Espresso");
        tap(again, "\u2212");
        tap(again, "\u2212");
        tap(again, "Update basket: £0.00");
        assertNull(AppStart.screen(again).toString(), find(again, "Espresso", 1));
        assertNotNull(find(again, "£0.00"));
    }

    /**
     * A pickup from a closed location (five in the morning there): the app asks for a slot, the
     * picker lists the backend's slots of the day, one is picked by scrolling the times to it; the
     * header and the confirmation show it, the order carries it to the backend, and the active
     * order shows the slot the backend keeps.
     */
    @Test
    public void aPickupSlotIsPickedAtAClosedLocationAndTheOrderCarriesIt() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(5 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        backend.acceptPayments(true);
        Activity home = AppStart.launch(3000, 30000);
        tap(home, "Order ahead");
        tap(home, "Lost Coffee Harbour");
        tap(home, "Browse menu");
        Activity ordering = follow(home);
        tap(ordering, "Pick another time");
        ((DialogFragment) ((FragmentActivity) ordering).getSupportFragmentManager().findFragmentByTag("TimeSlotPickerFragment")).getDialog().onBackPressed();
        AppStart.idle(300);
        tap(ordering, "Pick another time");
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("GET /timeslots?tenantId=lostcoffee&locationId=loc-harbour&")));
        RecyclerView times = find(ordering, "Pickup time").getRootView().findViewById(R.id.timeRV);
        View second = times.getChildAt(1);
        String slot = ((TextView) ((ViewGroup) second).getChildAt(0)).getText().toString();
        assertTrue(slot, slot.matches("Today \\d+:\\d\\d [AP]M - \\d+:\\d\\d [AP]M"));
        drag(times, second.getHeight());
        tap(ordering, "Apply");
        assertNotNull(AppStart.screen(ordering).toString(), find(ordering, slot));
        tap(ordering, "Croissant");
        tap(ordering, "Add 1 to basket: £2.50");
        click(ordering.findViewById(R.id.basketBtn));
        tap(ordering, "Confirm and pay £2.81");
        assertNotNull(find(ordering, "Your order at Lost Coffee Harbour will be ready at " + slot));
        tap(ordering, "Confirm");
        tap(ordering, "Got it");
        assertTrue(backend.log().toString(), backend.log().contains("POST /order/orders -> 200"));
        Activity main = follow(ordering);
        String shown = ((TextView) find(main, "Collect Today")).getText().toString();
        assertTrue(shown, slot.endsWith(" " + shown.substring(shown.indexOf('\n') + 1)));
        tap(main, "Collect Today");
        assertNotNull(AppStart.screen(main).toString(), find(main, "Ready for pickup at " + slot));
    }

    /**
     * Items added to an open order (multi-part): the table's bill offers to order more; the table's
     * menu adds a croissant, the order's basket takes it to two, and the new part reaches the
     * backend's order, whose bill then lists it; while the order is closed, the backend's refusal
     * shows and the basket stays.
     */
    @Test
    public void itemsAreAddedToTheTablesOpenOrder() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        String billId = backend.openTableBill("loc-harbour", "12", "prod-latte");
        Activity home = AppStart.launch(3000, 30000);
        tap(home, "Pay at table");
        Activity start = follow(home);
        tap(start, "Lost Coffee Harbour");
        ((EditText) start.findViewById(R.id.tableNumberEt)).setText("12");
        click(start.findViewById(R.id.submitBtn));
        Activity bill = follow(start);
        assertNotNull(find(bill, "Latte"));
        click(bill.findViewById(R.id.orderMoreBtn));
        assertNotNull(find(bill, "Order to table at Lost Coffee Harbour"));
        tap(bill, "Start");
        Activity ordering = follow(bill);
        tap(ordering, "Croissant");
        tap(ordering, "Add 1 to basket: £2.50");
        click(ordering.findViewById(R.id.basketBtn));
        tap(ordering, "Croissant");
        tap(ordering, "+");
        tap(ordering, "Update basket: £5.00");
        String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
        AppStart.call(token, "PUT", "order/orders/" + billId, "{\"isOpen\":false}");
        tap(ordering, "Add to order");
        assertNotNull(AppStart.screen(ordering).toString(), find(ordering, "This order is closed"));
        assertNotNull(find(ordering, "Croissant"));
        AppStart.call(token, "PUT", "order/orders/" + billId, "{\"isOpen\":true}");
        tap(ordering, "Add to order");
        assertTrue(backend.log().toString(), backend.log().contains("POST /order/orders/" + billId + "/items -> 200"));
        assertNull(find(ordering, "Your basket is empty", 1));
        tap(ordering, "Got it");
        Activity after = follow(ordering);
        assertNotNull(AppStart.screen(after).toString(), find(after, "Croissant"));
        assertNotNull(find(after, "Pay £8.30"));
    }

    /** Drags the list up by dy, slowly (no fling), as a finger does, and lets it settle. */
    private static void drag(View list, int dy) throws InterruptedException {
        int slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - (dy + slop) * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - dy - slop, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppStart.idle(500);
    }

    /** The signed-in user's order-ahead menu at the Harbour (on the test's stand-in, if it started one), with payments accepted or not; its activity. */
    private Activity harbourMenu(boolean pay) throws Exception {
        if (backend == null) {
            backend = AppStart.backendOnFreePort();
        }
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        backend.acceptPayments(pay);
        Activity home = AppStart.launch(3000, 30000);
        tap(home, "Order ahead");
        tap(home, "Lost Coffee Harbour");
        return follow(home);
    }

    /** Espresso with one extra shot in the basket, on the checkout screen; returns the ordering activity. */
    private Activity espressoWithExtraShotInCheckout(boolean pay) throws Exception {
        Activity ordering = harbourMenu(pay);
        assertEquals(PreOrderOC2Activity.class, ordering.getClass());
        tap(ordering, "Espresso");
        assertNotNull(find(ordering, "0 of 2 chosen"));
        click(ordering.findViewById(R.id.increment));
        assertNotNull(find(ordering, "1 of 2 chosen"));
        click(ordering.findViewById(R.id.btn_buy_button));
        assertNotNull(AppStart.screen(ordering).toString(), find(ordering, "Add 1 to basket: £2.70"));
        click(ordering.findViewById(R.id.basketBtn));
        find(ordering, "Google Pay");
        return ordering;
    }

    private static void click(View view) throws InterruptedException {
        AppStart.tap(view);
        AppStart.idle(300);
    }

    /** Taps the view showing the text once it shows (in the activity or a dialog). */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity, text);
        assertNotNull("no " + text + " in " + AppStart.screen(activity), view);
        click(view);
    }

    /** The view showing the text (or its first line), waiting up to 10 s for it, its lists scrolled on to it. */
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
            AppStart.scrollOn(roots.get(roots.size() - 1));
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
