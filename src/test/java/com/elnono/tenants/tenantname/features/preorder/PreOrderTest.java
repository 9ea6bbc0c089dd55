/*
 * Runs ordering-ahead flows against a BackendStandIn set to ordering version one: menu browsing,
 * filtering and favouriting; modifier pricing and basket totals; the rewards list; and a top-up,
 * an order and its tracking on the home. openMenu handles setup and navigation, and stores the
 * home activity and backend in fields for the tests. click finds a view by exact text in the
 * topmost window that has it, scrolling if needed, taps it, and then settle pumps the main looper
 * until 1.5 seconds pass with no new activity started, building and following each started one.
 * rootViews reads the window manager's root list by reflection, and texts and find walk only
 * visible views.
 */
package com.elnono.tenants.tenantname.features.preorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderFragment;
import com.robinhood.ticker.TickerView;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

/**
 * Ordering ahead, first generation: with the tenant set for OC1, a signed-in user taps
 * the home's "Order ahead", picks a location and orders there (PreOrderActivity), against the
 * backend stand-in, on a phone's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PreOrderTest {
    private BackendStandIn backend;
    /**
     * The launched home activity, set in openMenu and read later by the tracking test.
     */
    private Activity home;
    private TimeZone zone;

    /** The stand-in tells the app whether a location is open now: the run is put at local noon. */
    @Before
    public void atNoon() {
        zone = TimeZone.getDefault();
        // Picks the UTC offset at which the current hour is 12. For example, at 15:xx UTC the
        // offset is -3, and at 00:xx UTC it is +12. Minutes are untouched, so local time is 12:mm.
        int hours = 12 - LocalTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hours < -12 ? hours + 24 : hours > 14 ? hours - 24 : hours)));
    }

    @After
    public void stop() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
        TimeZone.setDefault(zone);
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void menuBrowsedByCategoryFilteredByTagAndFavouriteMarked() throws Exception {
        // Opened without a card, so openMenu passes the "Later" prompt.
        Activity activity = openMenu(false);
        assertTrue(texts(activity).containsAll(List.of("Coffee", "Espresso", "Flat white", "Latte", "Food", "Croissant")));
        activity = click(activity, "Coffee");
        assertFalse(texts(activity).contains("Flat white"));

        activity = click(activity, "Filter");
        assertTrue(windowTexts().toString(), windowTexts().containsAll(List.of("Vegan", "Dairy free")));
        // The checkbox sits in the same row as the "Vegan" text, which is that text's parent.
        AppStart.tap(((View) find(activity.getWindow().getDecorView(), "Vegan").getParent()).findViewById(R.id.checkBox));
        activity = click(activity, "Done");
        // Each category is tapped only if its product isn't already showing.
        activity = opened(opened(activity, "Coffee", "Espresso"), "Food", "Banana bread");
        List<String> filtered = texts(activity);
        assertTrue(filtered.toString(), filtered.containsAll(List.of("Espresso", "Banana bread")));
        assertFalse(filtered.toString(), filtered.contains("Flat white") || filtered.contains("Croissant"));

        // The Espresso row's more button opens a menu, and settle lets it appear before
        // "Favourite" is searched.
        AppStart.tap(((View) find(activity.getWindow().getDecorView(), "Espresso").getParent()).findViewById(R.id.moreButton));
        activity = click(settle(activity), "Favourite");
        assertTrue(backend.log().contains("PUT /api/users/1001 -> 200"));
        View favourites = activity.findViewById(R.id.favouritesList);
        List<String> shown = new ArrayList<>();
        // Collects text only from the favourites list, so Espresso elsewhere on the screen doesn't
        // count.
        texts(favourites, shown);
        assertTrue(shown.toString(), shown.contains("Espresso"));
    }

    /**
     * A required choice left out is refused, choices and quantity set the price, and the basket
     * takes quantities (down to none: removed) and another tip, and totals them.
     */
    @Test
    public void productModifiersPriceTheItemAndTheBasketTotalsIt() throws Exception {
        Activity activity = click(openMenu(false), "Latte");
        // No Syrup has been chosen yet, so adding is refused with a message.
        activity = click(activity, "Add 1 to basket: £3.30");
        assertTrue(windowTexts().contains("Choose at least 1 of Syrup"));
        activity = click(activity, "OK");
        activity = click(activity, "Caramel");
        activity = click(activity, "+");
        // Caramel raises the price to £3.70 each, and "+" makes the quantity 2: 2 × £3.70 = £7.40.
        activity = click(activity, "Add 2 to basket: £7.40");
        assertEquals("£7.40", ((TickerView) activity.findViewById(R.id.totalValue)).getText());
        activity = click(click(opened(activity, "Coffee", "Flat white"), "Flat white"), "Add 1 to basket: £3.10");
        // 2 lattes + 1 flat white = 3 items.
        assertEquals("3", ((TickerView) activity.findViewById(R.id.itemCount)).getText());

        activity = click(activity, "View basket");
        List<String> basket = texts(activity);
        // Subtotal £7.40 + £3.10 = £10.50. A 12.5% tip is £1.3125, shown as £1.31, and the total
        // is £11.81.
        assertTrue(basket.toString(), basket.containsAll(List.of("2x", "Latte", "Caramel", "£7.40", "1x", "Flat white", "£3.10",
                "Tip (12.50%)", "£1.31", "£11.81")));
        // Tapping the item opens a quantity picker in the topmost window, and setting it to 0
        // removes the item.
        activity = click(activity, "Flat white");
        ((NumberPicker) rootViews().get(0).findViewById(R.id.valuePicker)).setValue(0);
        activity = click(activity, "Confirm");
        basket = texts(activity);
        assertFalse(basket.toString(), basket.contains("Flat white"));
        // A 12.5% tip on £7.40 is £0.925, shown as £0.93. The total £8.32 comes from £7.40 +
        // £0.925 rounded as a whole, not from adding the rounded figures.
        assertTrue(basket.toString(), basket.containsAll(List.of("£0.93", "£8.32")));

        // Tapping the tip amount opens its picker, and value 0 gives 10%: £0.74 on £7.40, for a
        // total of £8.14.
        activity = click(activity, "£0.93");
        ((NumberPicker) rootViews().get(0).findViewById(R.id.amountPicker)).setValue(0);
        basket = texts(click(activity, "OK"));
        assertTrue(basket.toString(), basket.containsAll(List.of("Tip (10.00%)", "£0.74", "£8.14")));
    }

    /**
     * A free coffee on the stamp card matches the coffee in the basket: the rewards list offers it,
     * and no reward. Ticked and then cancelled, it isn't applied: the list opens again with it unticked.
     */
    @Test
    public void theBasketsRewardsListOffersTheMatchingRewardAndNone() throws Exception {
        Activity activity = openMenu(false);
        // Nine stamps are put on the user's card before the basket is built.
        backend.addPoints("1001", "award-stamps", 9);
        activity = click(click(opened(activity, "Coffee", "Flat white"), "Flat white"), "Add 1 to basket: £3.10");
        activity = click(activity, "View basket");
        AppStart.tap(activity.findViewById(R.id.rewardsButton));
        // Lets the rewards dialog come up before its texts are read.
        settle(activity);
        assertTrue(windowTexts().toString(), windowTexts().containsAll(List.of("Tenth coffee free", "Flat white, worth £3.10", "Rewards", "Confirm")));

        activity = click(activity, "Tenth coffee free");
        assertTrue(rewardTicked());
        // Back cancels the dialog, so the tick is discarded.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppStart.tap(settle(activity).findViewById(R.id.rewardsButton));
        settle(activity);
        assertFalse(rewardTicked());
    }

    /**
     * The reward's row is the grandparent of its title text in the topmost window, and the row's
     * checkbox tells whether it is ticked.
     */
    private static boolean rewardTicked() throws Exception {
        View row = (View) find(rootViews().get(0), "Tenth coffee free").getParent().getParent();
        return ((CheckBox) row.findViewById(R.id.checkBox)).isChecked();
    }

    /**
     * Prepay: the order needs a balance, topped up from the card; the stand-in declines the
     * top-up until payments are accepted. The order is then created at the backend, the home's
     * order item shows it pending and opens the active order; when the till marks it made, the
     * tracker's next poll (every 30 s) shows its ready time on the home.
     */
    @Test
    public void orderPlacedAfterATopUpThenTrackedAsTheActiveOrder() throws Exception {
        // openMenu(true) posts a card first, so there is no "Later" prompt.
        Activity activity = click(click(openMenu(true), "Croissant"), "View basket");
        // Payments aren't accepted yet, so the £10 top-up is declined with 402.
        activity = click(click(activity, "Checkout"), "£10");
        assertTrue(backend.log().contains("POST /api/topups -> 402"));
        assertTrue(windowTexts().toString(), windowTexts().contains("The payment was declined\n\nCode: PAYMENT_DECLINED"));
        activity = click(activity, "OK");

        backend.acceptPayments(true);
        activity = click(click(activity, "Checkout"), "£10");
        // OK closes the top-up result, and Checkout is tapped again to place the order.
        activity = click(click(activity, "OK"), "Checkout");
        assertTrue(windowTexts().contains("Your order at Lost Coffee Harbour will be ready in 10 to 20 minutes"));
        TestScheduler clock = new TestScheduler();
        // Installed before Confirm, so the tracking started by the new order runs on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        activity = click(activity, "Confirm");
        assertTrue(backend.log().contains("POST /api/orders -> 200"));
        click(activity, "Got it");
        assertTrue(activity.isFinishing());

        // Runs the first poll at time zero, and settle then lets the home redraw.
        clock.triggerActions();
        settle(home);
        assertTrue(texts(home).toString(), texts(home).contains("Your order\nPending"));
        // A poll that fails, the backend out of reach for a moment, misses its tick only.
        backend.stop();
        // With the backend stopped, this tick's poll fails, and the home must carry on polling.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        settle(home);
        // Restarted on the port from backend.url, so the address the app already uses reaches it
        // again.
        backend.start(URI.create(System.getProperty("backend.url")).getPort());
        // The app stored this id when the order was placed.
        String orderId = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getOrderId();
        backend.completePreorder(orderId);
        // The next tick reads the order the till has marked made.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        settle(home);
        assertTrue(texts(home).toString(), texts(home).contains("Your order\nReady in 10 to 20 minutes"));

        // Tapping the home's order item opens the active order screen.
        Activity active = click(home, "Your order\nReady in 10 to 20 minutes");
        List<String> screen = AppStart.screen(active);
        assertTrue(screen.toString(), screen.containsAll(List.of("fragment " + ActiveOrderFragment.class.getName(),
                "  DefaultFontTextView: 1x", "  DefaultFontTextView: Croissant")));
    }

    /** Signed in on an OC1 tenant, from the home's "Order ahead" through the location picker to the Menu tab. */
    private Activity openMenu(boolean withCard) throws Exception {
        backend = AppStart.backendOnFreePort();
        backend.setOrderingVersionOne(true);
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        if (withCard) {
            // The card is posted straight to the backend with the app's stored token and headers,
            // and the response is not read.
            String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
            HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + "api/cards"))
                    .header("Content-Type", "application/json").header("Authorization", "Token " + token)
                    .header("x-application-id", RuntimeEnvironment.getApplication().getPackageName())
                    .POST(HttpRequest.BodyPublishers.ofString("{\"last4\":\"4242\",\"cardType\":\"VISA\",\"expires\":\"12/30\"}")).build();
            HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        }
        home = AppStart.launch(3000, 30000);
        Activity activity = click(home, "Order ahead");
        // Without a card, a screen with "Later" comes before the location list and is skipped.
        if (!withCard) {
            activity = click(activity, "Later");
        }
        activity = click(activity, "Lost Coffee Harbour");
        // The location tap must have started PreOrderActivity, which settle built and returned.
        assertEquals(PreOrderActivity.class, activity.getClass());
        return click(activity, "Menu");
    }

    /** Opens the menu's category, when it doesn't show the product yet. */
    private static Activity opened(Activity activity, String category, String product) throws Exception {
        // Taps the category only when the product's text isn't among the visible texts.
        return texts(activity).contains(product) ? activity : click(activity, category);
    }

    /**
     * Taps the view showing the text, in the topmost window that has it (its lists scrolled on to
     * it), as a user does, and follows what starts.
     */
    private static Activity click(Activity activity, String text) throws Exception {
        // Makes up to 20 rounds. Each round scans every window, topmost first, keeping the first
        // match; if none is found, it scrolls the topmost window and tries again.
        View view = null;
        for (int i = 0; i < 20 && view == null; i++) {
            for (View root : rootViews()) {
                view = view != null ? view : find(root, text);
            }
            if (view == null) {
                AppStart.scrollOn(rootViews().get(0));
            }
        }
        assertTrue(text + " not in " + windowTexts(), view != null);
        AppStart.tap(view);
        // The returned activity may be a new one started by the tap.
        return settle(activity);
    }

    /**
     * Each round idles the main looper and takes the next intent the current activity started. An
     * intent with a component is built into an activity, which becomes current and restarts the
     * 1.5-second quiet window. An intent without a component is taken and dropped, and a round
     * with none sleeps 20 ms. Only intents started by the current activity are seen.
     */
    private static Activity settle(Activity current) throws Exception {
        long quietUntil = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                quietUntil = System.currentTimeMillis() + 1500;
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** The windows on screen, topmost first (dialogs and popups over the activities). */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        // Reaches the framework's WindowManagerGlobal singleton through reflection. Its mViews
        // list holds root views in the order they were added.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // Copies the list before reversing it, so the framework's own list keeps its order, and
        // the last-added window comes first.
        List<View> roots = new ArrayList<>((List<View>) views.get(global));
        Collections.reverse(roots);
        return roots;
    }

    private static List<String> windowTexts() throws Exception {
        List<String> lines = new ArrayList<>();
        for (View root : rootViews()) {
            texts(root, lines);
        }
        return lines;
    }

    private static List<String> texts(Activity activity) {
        List<String> lines = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    /**
     * Skips any view that isn't VISIBLE together with its whole subtree, and adds non-empty texts
     * in depth-first order.
     */
    private static void texts(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    /**
     * Matches the exact character content with contentEquals, depth-first, and returns the first
     * match or null. Hidden views and their subtrees are never searched.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
