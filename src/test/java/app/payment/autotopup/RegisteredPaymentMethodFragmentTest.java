package app.payment.autotopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.google.gson.JsonObject;
import com.stripe.android.view.CardInputWidget;
import com.talrono.judokit.android.JudoActivity;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import account.sections.AccountMenu;
import app.core.DebugOverrides;
import app.payment.stripe.ui.RegisterCardDialog;
import app.ui.dialog.DialogType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import sqip.CardEntryActivity;
import standin.BackendStandIn;
import standin.TestPayments;

/**
 * Payment cards, with the tenant's provider, Square: a card is entered through
 * Square's card entry, the registered card is shown, topped up from (declined until the test lets the
 * stand-in accept payments), switched to auto top-up and removed, each on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisteredPaymentMethodFragmentTest {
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
     * The tenant's provider, Square: with no card entered the entry is canceled and nothing is
     * registered; the card a test lets the entry stand-in enter is registered on the backend and shown.
     */
    @Test
    public void cardIsEnteredThroughSquare() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.openEntry(main, "Payment methods");
        assertEquals(View.VISIBLE, main.findViewById(R.id.noPaymentMethodContainer).getVisibility());
        enterCard(main, CardEntryActivity.class);
        assertTrue(backend.log().toString(), backend.log().stream().noneMatch(line -> line.startsWith("POST /api/cards")));

        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        enterCard(main, CardEntryActivity.class);
        assertTrue(backend.log().toString(), backend.log().contains("POST /api/cards -> 200"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.registeredPaymentMethodContainer).getVisibility());
        assertTrue(AppStart.screen(main).toString(), AppStart.screen(main).stream().anyMatch(line -> line.contains("1111")));
    }

    /** Judo (provider TALRONO): its card screen, canceled with no card, then with the test's card, registered and shown. */
    @Test
    public void cardIsEnteredThroughJudo() throws Exception {
        Activity main = paymentMethods("TALRONO");
        enterCard(main, JudoActivity.class);
        assertTrue(backend.log().toString(), backend.log().stream().noneMatch(line -> line.startsWith("POST /api/cards")));

        TestPayments.accept("4111 1111 1111 1111", 12, 2030);
        enterCard(main, JudoActivity.class);
        assertTrue(backend.log().toString(), backend.log().contains("POST /api/cards -> 200"));
        assertTrue(AppStart.screen(main).toString(), AppStart.screen(main).contains("  TextView: •••• •••• •••• 1111"));
    }

    /**
     * Braintree's drop-in (the served package) refuses the stand-in's client token, Braintree's own
     * server being out of reach, and the app shows its error; the card nonce a drop-in hands back is
     * registered on the backend with the card's type (its number and expiry are Braintree's to give).
     */
    @Test
    public void cardIsEnteredThroughBraintree() throws Exception {
        Activity main = paymentMethods("BRAINTREE");
        enterCard(main, DropInActivity.class);
        assertTrue(AppStart.dialogs().toString(), AppStart.dialogs().contains("  MaterialTextView: Tokenization Key or client token was invalid."));
        assertEquals(1, backend.log().stream().filter(line -> line.equals("POST /api/cards -> 200")).count());

        main.findViewById(R.id.addNewPaymentMethodBtn).performClick();
        AppStart.idle(1500);
        Intent dropIn = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        DropInResult result = new DropInResult();
        Method nonce = DropInResult.class.getDeclaredMethod("paymentMethodNonce", PaymentMethodNonce.class);
        nonce.setAccessible(true);
        nonce.invoke(result, CardNonce.fromJson("{\"creditCards\":[{\"nonce\":\"fake-valid-nonce\",\"description\":\"ending in 11\",\"details\":{\"cardType\":\"Visa\",\"lastTwo\":\"11\",\"lastFour\":\"1111\"}}]}"));
        Shadows.shadowOf(main).receiveResult(dropIn, Activity.RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, result));
        AppStart.idle(1500);
        String token = ((TenantApplication) main.getApplication()).storageHelper.getToken();
        JsonObject card = AppStart.call(token, "GET", "api/users/1001", null).getAsJsonObject("card");
        assertEquals("BRAINTREE", card.get("gateway").getAsString());
        assertEquals("fake-valid-nonce", card.get("gatewayId").getAsString());
        assertEquals("VISA", card.get("type").getAsString());
    }

    /**
     * Stripe's card dialog (the served package): Add waits for a whole card, which is then sent to
     * Stripe for a token; Stripe's server can't be reached from here, and the app shows its error.
     */
    @Test
    public void stripeCardIsCheckedThenSentToStripe() throws Exception {
        Activity main = paymentMethods("STRIPE");
        main.findViewById(R.id.addNewPaymentMethodBtn).performClick();
        AppStart.idle(1000);
        Dialog dialog = AccountMenu.dialog(main, RegisterCardDialog.class).getDialog();
        CardInputWidget card = dialog.findViewById(R.id.cardInputWidget);
        card.setCardNumber("4242424242424242");
        AppStart.idle(200);
        assertFalse("no expiry date or CVC yet", dialog.findViewById(R.id.addCardBtn).isEnabled());
        card.setExpiryDate(12, 2030);
        card.setCvcCode("123");
        AppStart.idle(200);
        assertTrue(dialog.findViewById(R.id.addCardBtn).isEnabled());
        dialog.findViewById(R.id.addCardBtn).performClick();
        AppStart.idle(3000);
        assertTrue(AppStart.dialogs().toString(), AppStart.dialogs().stream().anyMatch(line -> line.contains("request to Stripe (https://api.stripe.com/v1/tokens)")));
        assertTrue(backend.log().toString(), backend.log().stream().noneMatch(line -> line.startsWith("POST /api/cards")));
    }

    /** The signed-in user's payment methods, with the tenant's provider switched as the debug menu's string overrides switch it. */
    private Activity paymentMethods(String provider) throws Exception {
        DebugOverrides.INSTANCE.setOverride(R.string.payments_provider, provider);
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.openEntry(main, "Payment methods");
        return main;
    }

    /** Taps add, runs the card entry screen the app starts and hands its result back to the app. */
    private static void enterCard(Activity main, Class<? extends Activity> screen) throws Exception {
        main.findViewById(R.id.addNewPaymentMethodBtn).performClick();
        AppStart.idle(1500);
        Intent started = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(screen, started).setup().get();
        Shadows.shadowOf(main).receiveResult(started, Shadows.shadowOf(entry).getResultCode(), Shadows.shadowOf(entry).getResultIntent());
        AppStart.idle(1500);
    }

    @Test
    public void cardIsToppedUpFromSwitchedToAutoTopUpAndRemoved() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        call("POST", "cards", "{\"last4\":\"4242\",\"cardType\":\"STRIPE\",\"type\":\"VISA\",\"expires\":\"12/30\",\"methodType\":\"CARD\"}");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.openEntry(main, "Payment methods");
        assertEquals(View.VISIBLE, main.findViewById(R.id.registeredPaymentMethodContainer).getVisibility());
        assertTrue(AppStart.screen(main).toString(), AppStart.screen(main).stream().anyMatch(line -> line.contains("4242")));

        main.findViewById(R.id.topUpNowButton).performClick();
        AppStart.idle(1500);
        assertTrue(backend.log().contains("POST /api/topups -> 402"));
        backend.acceptPayments(true);
        main.findViewById(R.id.topUpNowButton).performClick();
        AppStart.idle(1500);
        assertTrue(backend.log().contains("POST /api/topups -> 200"));
        assertNotNull(customDialog(main, DialogType.DIALOG_TOP_UP_SUCCESS));
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        assertEquals(20.0, AppStart.call(app.storageHelper.getToken(), "GET", "api/users/" + app.storageHelper.getUserId(), null).get("balance").getAsDouble(), 0.001);

        main.findViewById(R.id.autoTopupSwitch).performClick();
        AppStart.idle(500);
        customDialog(main, DialogType.DIALOG_AUTO_TOPUP).getDialog().findViewById(R.id.buttonOne).performClick();
        AppStart.idle(1500);
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("PUT /api/cards/") && line.endsWith("-> 204")));

        main.findViewById(R.id.cardLayout).performClick();
        AppStart.idle(500);
        customDialog(main, DialogType.DIALOG_REMOVE_CARD).getDialog().findViewById(R.id.buttonOne).performClick();
        AppStart.idle(1500);
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("DELETE /api/cards/") && line.endsWith("-> 204")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.noPaymentMethodContainer).getVisibility());
    }

    /** The last shown custom dialog of the type, in the activity or a fragment's child manager. */
    private static CustomDialog customDialog(Activity activity, DialogType type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static CustomDialog find(FragmentManager manager, DialogType type) {
        CustomDialog found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof CustomDialog && ((CustomDialog) fragment).dialogType == type
                    && ((CustomDialog) fragment).getDialog() != null && ((CustomDialog) fragment).getDialog().isShowing()) {
                found = (CustomDialog) fragment;
            }
            CustomDialog inner = find(fragment.getChildFragmentManager(), type);
            found = inner != null ? inner : found;
        }
        return found;
    }

    /** A call to the stand-in as the signed-in user. */
    private static void call(String method, String path, String json) throws Exception {
        String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + "api/" + path))
                .header("Content-Type", "application/json").header("Authorization", "Token " + token)
                .header("x-application-id", RuntimeEnvironment.getApplication().getPackageName())
                .method(method, HttpRequest.BodyPublishers.ofString(json)).build();
        assertEquals(path, 200, HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).statusCode());
    }
}
