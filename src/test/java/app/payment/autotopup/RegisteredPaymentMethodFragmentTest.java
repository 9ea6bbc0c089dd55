package app.payment.autotopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.stripe.android.view.CardInputWidget;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import account.sections.AccountMenu;
import app.payment.stripe.ui.RegisterCardDialog;
import app.ui.dialog.DialogType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Payment cards (issue 14, job 1), with the tenant's provider, Stripe: a card is entered in the
 * Stripe dialog, the registered card is shown, topped up from (declined until the test lets the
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
        AppStart.endProcess();
    }

    /**
     * Add stays off for a number that fails the card check; a valid card goes to Stripe, whose
     * server can't be reached here, so the app shows its card error and registers nothing.
     */
    @Test
    public void cardIsEnteredThroughStripe() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.openEntry(main, "Payment methods");
        assertEquals(View.VISIBLE, main.findViewById(R.id.noPaymentMethodContainer).getVisibility());
        main.findViewById(R.id.addNewPaymentMethodBtn).performClick();
        RegisterCardDialog entry = null;
        for (long end = System.currentTimeMillis() + 10000; entry == null && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
            entry = AccountMenu.dialog(main, RegisterCardDialog.class);
        }
        assertNotNull(entry);
        CardInputWidget card = entry.getView().findViewById(R.id.cardInputWidget);
        card.setCardNumber("4242424242424241");
        card.setExpiryDate(12, 2030);
        card.setCvcCode("123");
        AppStart.idle(200);
        assertFalse(entry.getView().findViewById(R.id.addCardBtn).isEnabled());

        card.setCardNumber("4242424242424242");
        AppStart.idle(200);
        assertTrue(entry.getView().findViewById(R.id.addCardBtn).isEnabled());
        entry.getView().findViewById(R.id.addCardBtn).performClick();
        CustomDialog error = null;
        for (long end = System.currentTimeMillis() + 20000; error == null && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
            error = customDialog(main, DialogType.DIALOG_CARD_ERROR);
        }
        assertNotNull(AppStart.screen(main).toString(), error);
        assertTrue(backend.log().toString(), backend.log().stream().noneMatch(line -> line.startsWith("POST /api/cards")));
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
