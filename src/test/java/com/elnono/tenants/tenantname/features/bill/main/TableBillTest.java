package com.elnono.tenants.tenantname.features.bill.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.os.Looper;
import android.view.View;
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
import com.elnono.tenants.tenantname.features.start_order.start.main.StartOrderActivity;

import com.google.gson.JsonObject;
import com.talrono.judokit.android.JudoActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.bill.checkout.presenter.BillCheckoutFragment;
import app.bill.claim.BillSplitByItemFragment;
import app.bill.split.BillSplitByPercentFragment;
import app.checkout.dialogs.PaymentMethodPickerDialog;
import app.checkout.dialogs.ProgressDialog;
import app.core.DebugOverrides;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import standin.BackendStandIn;
import standin.TestPayments;

/**
 * Paying at the table, from the home screen of a signed-in user: the table's bill found
 * by location and table number, viewed, split, tipped and paid, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TableBillTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        TestPayments.decline();
        DebugOverrides.INSTANCE.clearOverrides();
        AppStart.endProcess();
    }

    /**
     * Home's "Pay at table" opens the manual start (location, then table number); a table without
     * a bill is refused with the stand-in's answer, the table with one opens its bill.
     */
    @Test
    public void payAtTableFindsTheTablesBillByLocationAndTableNumber() throws Exception {
        Activity start = payAtTable();
        assertEquals(StartOrderActivity.class, start.getClass());

        submitTable(start, "13");
        List<String> screen = AppStart.screen(start);
        assertTrue(screen.toString(), screen.stream().anyMatch(line -> line.startsWith("  MaterialTextView: No open bill on table 13 here")));
        assertTrue(backend.log().contains("POST /order/orders/users -> 404"));

        Activity bill = follow(submitTable(start, "12"));
        assertEquals(BillMainActivity.class, bill.getClass());
        screen = AppStart.screen(bill);
        assertTrue(screen.toString(), screen.containsAll(List.of("fragment app.bill.view.ViewBillFragment", "  DefaultFontTextView: Latte",
                "  DefaultFontTextView: £3.30", "  DefaultFontTextView: Flat white", "  PepperButton: Pay £6.40")));
    }

    /** The pay-at-table NFC tag of the harbour's table 12, read: the app starts on the tag and opens the table's bill. */
    @Test
    public void theTablesNfcTagOpensItsBill() throws Exception {
        Activity bill = follow(follow(AppStart.deliver(tagRead("loc-harbour", "Lost Coffee Harbour"))));
        assertEquals(AppStart.screen(bill).toString(), BillMainActivity.class, bill.getClass());
        assertTrue(backend.log().contains("POST /order/orders/users -> 200"));
        List<String> screen = AppStart.screen(bill);
        assertTrue(screen.toString(), screen.containsAll(List.of("  DefaultFontTextView: Latte", "  DefaultFontTextView: Flat white", "  PepperButton: Pay £6.40")));
    }

    /** A table tag of the market, where the location takes no NFC payments: the start is refused there, no bill looked up. */
    @Test
    public void aTableTagWhereTheLocationTakesNoNfcPaymentsIsRefused() throws Exception {
        Activity start = follow(AppStart.deliver(tagRead("loc-market", "Lost Coffee Market")));
        assertEquals(StartOrderActivity.class, start.getClass());
        assertTrue(AppStart.dialogs().toString(), AppStart.dialogs().contains("  MaterialTextView: " + start.getString(R.string.error_location_ott_nfc_disabled)));
        assertFalse(backend.log().stream().anyMatch(line -> line.startsWith("POST /order/orders/users")));
    }

    /**
     * A signed-in user's phone, NFC on, reads the pay-at-table tag of table 12 at the location: its
     * link, then its data for this tenant. A bill is open on that table of the harbour.
     */
    private Intent tagRead(String locationId, String locationName) throws Exception {
        billOnTable12();
        idle();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        String data = "{\"tenantId\":\"lostcoffee\",\"locationId\":\"" + locationId + "\",\"locationName\":\"" + locationName + "\",\"deliveryLocation\":\"12\"}";
        NdefMessage tag = new NdefMessage(NdefRecord.createUri("lostcoffee-pat://table"), NdefRecord.createMime("application/json", data.getBytes(StandardCharsets.UTF_8)));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("lostcoffee-pat://table")).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {tag});
    }

    /** The bill paid by the card on file (the tenant's default tip added): declined first (the stand-in's default), then paid. */
    @Test
    public void theBillIsPaidByTheCardOnFileAfterADecline() throws Exception {
        Activity bill = follow(submitTable(payAtTable(), "12"));
        View checkout = checkoutBy(bill, R.id.payWithCardContainer);
        List<String> breakdown = AppStart.screen(bill);
        assertTrue(breakdown.toString(), breakdown.containsAll(List.of("  DefaultFontTextView: £6.40", "  DefaultFontTextView: £7.20")));

        AppStart.tap(checkout.findViewById(R.id.payBtn));
        awaitScreen(bill, "Code: PAYMENT_DECLINED");
        assertTrue(backend.log().toString(), backend.log().contains("PUT /order/orders/" + billId + " -> 200"));

        backend.acceptPayments(true);
        AppStart.tap(checkout.findViewById(R.id.payBtn));
        awaitScreen(bill, "  MaterialTextView: " + bill.getString(R.string.dialog_tab_payment_with_card_successful_title));
        assertTrue(backend.log().toString(), backend.log().contains("order " + billId + " paid 7.20 by CARD_ON_FILE"));
    }

    /**
     * The bill paid with Google Pay: its sheet pays with the test's card, the stand-in takes the
     * payment with its token, and the app shows the card it was paid with.
     */
    @Test
    public void theBillIsPaidWithGooglePay() throws Exception {
        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        Activity bill = follow(submitTable(payAtTable(), "12"));
        backend.acceptPayments(true);
        View checkout = checkoutBy(bill, R.id.payWithGPayContainer);
        TestPayments.decline();
        AppStart.tap(checkout.findViewById(R.id.payBtn));
        settle();
        assertFalse(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("order " + billId + " paid")));
        assertNoProgressShown();

        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        AppStart.tap(checkout.findViewById(R.id.payBtn));
        awaitScreen(bill, "  MaterialTextView: Paid with VISA ending 1111");
        assertTrue(backend.log().toString(), backend.log().contains("order " + billId + " paid 7.20 by GOOGLEPAY"));
    }

    /**
     * The bill paid by bank, the tenant offering it (its setting on) through the Judo kit: the
     * bank's page opens with the amount to pay, and the bank's return link brings the app back. The
     * bank declines first (the stand-ins' default) and the app shows the payment's reference; then
     * it pays, and the stand-in takes the payment with the bank's receipt.
     */
    @Test
    public void theBillIsPaidByBankAfterTheBankDeclines() throws Exception {
        backend = AppStart.backendOnFreePort();
        backend.setSetting("payByBankEnabled", true);
        // A tenant paying through the Judo kit (this build's is Square), switched as the debug
        // menu's string overrides switch it: the app's payments set it up at the start.
        DebugOverrides.INSTANCE.setOverride(R.string.payments_provider, "TALRONO");
        Activity bill = follow(submitTable(payAtTable(), "12"));
        View checkout = checkoutBy(bill, R.id.payByBankContainer);

        String reference = payAtTheBank(bill, checkout);
        awaitScreen(bill, "  MaterialTextView: " + bill.getString(R.string.error_pay_by_bank_error).replace("{{orderId}}", reference));
        assertFalse(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("order " + billId + " paid")));
        assertNoProgressShown();

        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        backend.acceptPayments(true);
        payAtTheBank(bill, checkout);
        awaitScreen(bill, "  MaterialTextView: " + bill.getString(R.string.dialog_tab_payment_with_card_successful_title));
        assertTrue(backend.log().toString(), backend.log().contains("order " + billId + " paid 7.20 by PAY_BY_BANK"));
    }

    /** After a decline, no "Processing payment" dialog stays on the screen. */
    private static void assertNoProgressShown() {
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /**
     * Pays at checkout: the Judo kit's pay-by-bank screen opens the bank's page, whose return link
     * Android hands to the app, which brings that screen back to finish with the bank's answer;
     * the payment's reference.
     */
    private static String payAtTheBank(Activity bill, View checkout) throws Exception {
        AppStart.tap(checkout.findViewById(R.id.payBtn));
        settle();
        Intent payByBank = shadowOf(bill).getNextStartedActivity();
        ActivityController<JudoActivity> judo = Robolectric.buildActivity(JudoActivity.class, payByBank).setup();
        Uri bank = shadowOf(judo.get()).getNextStartedActivity().getData();
        assertEquals("7.20", bank.getQueryParameter("amount"));
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(bank.getQueryParameter("return")));
        Activity returned = start(back, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        judo.newIntent(shadowOf(returned).getNextStartedActivity());
        shadowOf(bill).receiveResult(payByBank, shadowOf(judo.get()).getResultCode(), shadowOf(judo.get()).getResultIntent());
        settle();
        return bank.getQueryParameter("reference");
    }

    /**
     * Split by percent: two people at the table, this user pays both shares; the per-guest price
     * shows half the bill, the pay button both shares, and the covers reach the stand-in before
     * checkout opens on those shares (the tenant's default tip of 12.5% on £6.40), which are paid.
     */
    @Test
    public void theBillIsSplitInEqualShares() throws Exception {
        Activity bill = follow(submitTable(payAtTable(), "12"));
        AppStart.tap(bill.findViewById(R.id.splitBtn));
        settle();
        View split = fragmentView(bill, BillSplitByPercentFragment.class);
        for (int button : new int[] {R.id.incSplitCoversBtn, R.id.incSplitCountBtn}) {
            AppStart.tap(split.findViewById(button));
            settle();
        }
        List<String> screen = AppStart.screen(bill);
        assertTrue(screen.toString(), screen.containsAll(List.of("  DefaultFontTextView: £3.20", "  PepperButton: " + bill.getString(R.string.bill_split_by_percent_pay_btn).replace("{{amount}}", "£6.40"))));

        AppStart.tap(split.findViewById(R.id.payBtn));
        awaitLog("PUT /order/orders/" + billId);
        awaitScreen(bill, "  MoneyEditText: £0.80");
        assertTrue(AppStart.screen(bill).toString(), AppStart.screen(bill).contains("fragment " + BillCheckoutFragment.class.getName()));
        backend.acceptPayments(true);
        AppStart.tap(fragmentView(bill, BillCheckoutFragment.class).findViewById(R.id.payBtn));
        awaitScreen(bill, "  MaterialTextView: " + bill.getString(R.string.dialog_tab_payment_with_card_successful_title));
        assertTrue(backend.log().toString(), backend.log().contains("order " + billId + " paid 7.20 by CARD_ON_FILE"));
    }

    /**
     * Split by item (the tenant splits by item only): another diner at the table has claimed the
     * latte after the split screen opened, so this user's claim of it is refused and its row turns
     * unavailable; the flat white is claimed, and checkout opens on its price (the default tip of
     * 12.5% on £3.10).
     */
    @Test
    public void theBillIsSplitByTheItemsEachClaimsAndAnItemClaimedByAnotherIsRefused() throws Exception {
        Activity bill = follow(submitTable(payAtTable("billSplittingByPercentageEnabled"), "12"));
        AppStart.tap(bill.findViewById(R.id.splitBtn));
        settle();
        View split = fragmentView(bill, BillSplitByItemFragment.class);
        JsonObject order = otherDinerAtTable12();
        String latte = order.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
        AppStart.call(otherToken, "PUT", "order/orders/" + billId + "/users/claims", "{\"itemIds\":[" + latte + "]}");

        View latteRow = clickable(withText(split, "Latte"));
        AppStart.tap(latteRow);
        awaitLog("PUT /order/orders/" + billId + "/users/claims");
        assertTrue(backend.log().contains("PUT /order/orders/" + billId + "/users/claims -> 409"));
        assertFalse(clickable(withText(split, "Latte")).isEnabled());
        // The panel of the table's diners opens over the items once the other diner shows there; a
        // tap on the dimmed items closes it.
        View overlay = bill.findViewById(R.id.contentOverlay);
        for (int i = 0; i < 250 && !overlay.isShown(); i++) {
            settle();
        }
        AppStart.tap(overlay);

        AppStart.tap(clickable(withText(split, "Flat white")));
        awaitLog("PUT /order/orders/" + billId + "/users/claims");
        awaitScreen(bill, "  MaterialButton: Pay £3.10");
        AppStart.tap(split.findViewById(R.id.confirmBtn));
        awaitScreen(bill, "  MoneyEditText: £0.39");
        assertTrue(AppStart.screen(bill).toString(), AppStart.screen(bill).contains("fragment " + BillCheckoutFragment.class.getName()));

        backend.acceptPayments(true);
        AppStart.tap(fragmentView(bill, BillCheckoutFragment.class).findViewById(R.id.payBtn));
        awaitScreen(bill, "  MaterialTextView: " + bill.getString(R.string.dialog_tab_payment_with_card_successful_title));
        assertTrue(backend.log().toString(), backend.log().contains("order " + billId + " paid 3.49 by CARD_ON_FILE"));
    }

    /**
     * The bill's pay button, then the payment method picked (the container of its row) from select
     * or change, where the user has more than one; the checkout's view.
     */
    private static View checkoutBy(Activity bill, int method) throws InterruptedException {
        AppStart.tap(bill.findViewById(R.id.payBtn));
        settle();
        View checkout = fragmentView(bill, BillCheckoutFragment.class);
        View select = checkout.findViewById(R.id.selectPaymentMethodBtn);
        View change = checkout.findViewById(R.id.changePaymentMethodBtn);
        if (!select.isShown() && !change.isShown()) {
            // The one method the user has is taken.
            return checkout;
        }
        AppStart.tap(select.isShown() ? select : change);
        settle();
        View row = fragmentView(bill, PaymentMethodPickerDialog.class).findViewById(method);
        assertTrue(row.isShown());
        AppStart.tap(row);
        settle();
        return checkout;
    }

    private String otherToken;

    /** A second diner, signed up on the stand-in, who joins table 12's bill; the bill as they see it. */
    private JsonObject otherDinerAtTable12() throws Exception {
        otherToken = AppStart.register(backend, "Grace", "Hopper", "grace@example.com", "secret-pass2").get("_id").getAsString();
        AppStart.call(otherToken, "POST", "order/orders/users", "{\"locationId\":\"loc-harbour\",\"code\":\"12\"}");
        return AppStart.call(otherToken, "GET", "order/orders/" + billId, null);
    }

    private String billId;

    /** A bill on table 12 (these tenant settings off), home's "Pay at table" tapped. */
    private Activity payAtTable(String... settingsOff) throws Exception {
        billOnTable12(settingsOff);
        Activity home = AppStart.launch(3000, 30000);
        AppStart.tap(clickable(withText(home.getWindow().getDecorView(), "Pay at table")));
        return follow(home);
    }

    /** A signed-in user with a card on file, a bill on table 12 of the harbour (these tenant settings off). */
    private void billOnTable12(String... settingsOff) throws Exception {
        if (backend == null) {
            backend = AppStart.backendOnFreePort();
        }
        for (String setting : settingsOff) {
            backend.setSetting(setting, false);
        }
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
        AppStart.call(token, "POST", "api/cards", "{\"last4\":\"4242\",\"cardType\":\"VISA\",\"expires\":\"12/30\",\"type\":\"CARD\"}");
        billId = backend.openTableBill("loc-harbour", "12", "prod-latte", "prod-flat-white");
    }

    /** Picks the harbour, types the table number and continues. */
    private Activity submitTable(Activity start, String table) throws Exception {
        AppStart.tap(clickable(withText(start.getWindow().getDecorView(), "Lost Coffee Harbour")));
        ((EditText) start.findViewById(R.id.tableNumberEt)).setText(table);
        idle();
        AppStart.tap(start.findViewById(R.id.submitBtn));
        awaitLog("POST /order/orders/users");
        return start;
    }

    private void awaitLog(String prefix) throws InterruptedException {
        int seen = (int) backend.log().stream().filter(line -> line.startsWith(prefix)).count();
        for (int i = 0; i < 250 && backend.log().stream().filter(line -> line.startsWith(prefix)).count() <= seen; i++) {
            idle();
            Thread.sleep(20);
        }
        settle();
    }

    /** Waits up to ten seconds for a line on the screen that holds this text. */
    private static void awaitScreen(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !AppStart.screen(activity).toString().contains(text); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(AppStart.screen(activity).toString(), AppStart.screen(activity).toString().contains(text));
    }

    /** Lets the app's background calls and the main looper run for half a second. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the current one started, if any, once it is up. */
    private static Activity follow(Activity current) throws Exception {
        idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            return current;
        }
        Activity started = start(next, next.getComponent().getClassName());
        settle();
        settle();
        return started;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, String activity) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(activity), intent).setup().get();
    }

    private static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog().getWindow().getDecorView() : fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + AppStart.screen(activity));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view, or the first of its parents, that takes clicks or could (a row turned unavailable). */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
