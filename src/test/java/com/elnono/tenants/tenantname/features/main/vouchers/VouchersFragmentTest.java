/*
 * openVouchers starts the backend, signs in, launches the app and opens the voucher screen from
 * the home's Vouchers item. A known code produces the success dialog, an emptied field and a 200
 * POST. An empty code produces an on-screen dialog, and a blank-only code leaves submit disabled;
 * neither sends a request. An unknown code is refused by the backend with 404, whose message is
 * shown alone, and the typed code stays in the field.
 */
package com.elnono.tenants.tenantname.features.main.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

/**
 * Redeeming a voucher code: the home screen's Vouchers item opens the voucher
 * screen, the code typed reaches the backend, and the answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class VouchersFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void aKnownCodeIsRedeemed() throws Exception {
        Activity main = openVouchers();
        EditText code = main.findViewById(R.id.voucherCode);
        code.setText("WELCOME");
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), main.getString(R.string.vouchers_redeem), 5000));
        // Waits for the redemption request and then for the dialog it opens.
        AppStart.idle(300);
        AppStart.idle(1000);

        assertTrue(AppStart.dialogs().toString(), AppStart.dialogs().contains("  MaterialTextView: " + main.getString(R.string.dialog_voucher_success_title)));
        // On success the field is cleared.
        assertEquals("", code.getText().toString());
        assertTrue(backend.log().contains("POST /vouchers/redemption -> 200"));
    }

    /** An empty code is refused on the screen and sent nowhere; an unknown one the backend refuses. */
    @Test
    public void emptyAndUnknownCodesAreRefused() throws Exception {
        Activity main = openVouchers();
        EditText code = main.findViewById(R.id.voucherCode);
        // The field is still empty here.
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), main.getString(R.string.vouchers_redeem), 5000));
        AppStart.idle(300);
        assertTrue(AppStart.dialogs().toString(), AppStart.dialogs().contains("  MaterialTextView: " + main.getString(R.string.dialog_activation_code_empty)));
        // Closes the dialog with its OK button before the next step uses the screen.
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.button_ok), 5000));
        AppStart.idle(300);
        // Three spaces count as empty, so the submit button is disabled.
        code.setText("   ");
        assertFalse(main.findViewById(R.id.submit).isEnabled());
        // Neither the empty nor the blank attempt reached any /vouchers/ path.
        assertTrue(backend.log().stream().noneMatch(line -> line.contains("/vouchers/")));

        code.setText("NOPE");
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), main.getString(R.string.vouchers_redeem), 5000));
        AppStart.idle(300);
        AppStart.idle(1000);
        List<String> error = AppStart.dialogs();
        assertTrue(error.toString(), error.stream().anyMatch(line -> line.contains("No voucher has this code")));
        // The screen tells of the backend's refusal itself: no generic error beside it.
        assertFalse(error.toString(), error.contains("  MaterialTextView: " + main.getString(R.string.dialog_unknown_error_title)));
        // On failure the field keeps the typed code, unlike the success case, which clears it.
        assertEquals("NOPE", code.getText().toString());
        assertTrue(backend.log().contains("POST /vouchers/redemption -> 404"));
    }

    private Activity openVouchers() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), "Vouchers", 5000));
        AppStart.idle(300);
        assertTrue(AppStart.screen(main).toString(), AppStart.screen(main).contains("fragment " + VouchersFragment.class.getName()));
        return main;
    }
}
