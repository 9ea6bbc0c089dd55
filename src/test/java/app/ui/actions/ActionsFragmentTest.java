/*
 * Checks the account's activity history against a local backend. The test creates a card, a top-up
 * and an order through direct HTTP calls before the app launches, so the history list has both
 * entries on first load. It then opens the top-up's receipt and sends it by email through a
 * chooser. After that it resends the order's receipt, first to an invalid address, which is
 * refused on screen, then to a valid one, which the backend logs as sent.
 */
package app.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import account.sections.AccountMenu;
import app.checkout.dialogs.EnterFieldDialogFragment;
import app.receipt.ActionDetailsFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Activity history: a top-up and an order the user made on the backend are
 * listed; the top-up's receipt opens and goes out by email, the order's receipt is resent by the
 * backend to the address the user gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsFragmentTest {
    /**
     * Set only once the test starts a backend; teardown stops it if present.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void historyShowsReceiptsAndResendsOne() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        // Turned on before the card, top-up and order calls; each of those calls must return 200.
        backend.acceptPayments(true);
        call("POST", "cards", "{\"last4\":\"4242\",\"cardType\":\"STRIPE\",\"type\":\"VISA\",\"expires\":\"12/30\"}");
        call("POST", "topups", "{\"amount\":10}");
        call("POST", "orders", "{\"locationId\":\"loc-harbour\",\"items\":[{\"productId\":\"prod-espresso\"}]}");

        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.openEntry(main, "Activity");
        assertEquals(ActionsFragment.class, AccountMenu.shown(main).getClass());

        // Rows are found by their displayed type label, taken from the same string resource the
        // list uses.
        AccountMenu.tapRowWithText(main.findViewById(R.id.actionsListRv), main.getString(R.string.action_type_balance_topup));
        AppStart.idle(1500);
        assertEquals(ActionDetailsFragment.class, AccountMenu.shown(main).getClass());
        String details = ((TextView) main.findViewById(R.id.details)).getText().toString();
        // Only the start of the text is checked, because the date that follows depends on when the
        // test runs.
        assertTrue(details, details.startsWith("Topped up £10.00 on "));
        main.findViewById(R.id.emailButton).performClick();
        // The email button starts a chooser; the actual email intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT), email.getStringExtra(Intent.EXTRA_TEXT).contains("Amount: £10.00"));
        // Going back returns to the history list for the second row.
        main.onBackPressed();
        AppStart.idle(1500);

        AccountMenu.tapRowWithText(main.findViewById(R.id.actionsListRv), main.getString(R.string.action_type_order_completed));
        AppStart.idle(500);
        // Tapping an order row opens a resend dialog, not a details screen.
        EnterFieldDialogFragment resend = AccountMenu.dialog(main, EnterFieldDialogFragment.class);
        EditText address = resend.getView().findViewById(R.id.inputEt);
        // The address field is prefilled with the signed-in account's email.
        assertEquals("ada@example.com", address.getText().toString());
        address.setText("not an address");
        resend.getView().findViewById(R.id.button1).performClick();
        AppStart.idle(300);
        // An invalid address puts an error on the input layout.
        assertNotNull(((TextInputLayout) resend.getView().findViewById(R.id.inputEtLay)).getError());
        // No "receipt of order" line appears in the backend log, so nothing was sent for the
        // invalid address.
        assertFalse(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("receipt of order")));

        address.setText("ada.receipts@example.com");
        resend.getView().findViewById(R.id.button1).performClick();
        AppStart.idle(1500);
        // The backend logs each receipt it sends, ending with the target address, so this proves
        // the resend went to the newly entered address.
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("receipt of order ") && line.endsWith(" sent to ada.receipts@example.com")));
        // A confirmation dialog appears after a successful send.
        assertNotNull(AccountMenu.dialog(main, CustomDialog.class));
    }

    /** A call to the stand-in as the signed-in user, the way the app's other parts make them. */
    private void call(String method, String path, String json) throws Exception {
        // Reuses the token the app stored at sign-in, so the calls act as the same user the app
        // shows.
        String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
        // The base URL comes from the backend.url system property, with "api/" and the path
        // appended; every call here sends a JSON body, even though the method varies.
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + "api/" + path))
                .header("Content-Type", "application/json").header("Authorization", "Token " + token)
                .header("x-application-id", RuntimeEnvironment.getApplication().getPackageName())
                .method(method, HttpRequest.BodyPublishers.ofString(json)).build();
        int status = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).statusCode();
        // Any status other than 200 fails the test, with the path as the message to show which
        // setup call broke.
        assertEquals(path, 200, status);
    }
}
