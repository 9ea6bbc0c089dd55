/*
 * Sets the default tip from Settings, where the row starts at 12.5%. Picker value 2 in
 * SetDefaultTipAmountDialog raises a CustomDialog whose first button saves the choice. The row
 * then reads 15% and the backend has logged a PUT on user 1001 answered 200. Picking value 2
 * again, now the saved default, must open no confirmation.
 */
package preferences.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import account.sections.AccountMenu;
import app.checkout.dialogs.SetDefaultTipAmountDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/** The default tip: picked in its dialog, confirmed, saved on the backend and shown. */
@RunWith(RobolectricTestRunner.class)
public class TipPreferencesFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    /** A new default is confirmed and saved; picking the default already saved asks nothing. */
    @Test
    public void defaultTipIsPickedConfirmedAndSaved() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.openEntry(main, "Settings");
        TextView amount = main.findViewById(R.id.defaultTipAmountTv);
        assertEquals("12.5%", amount.getText().toString());

        pick(main, 2);
        CustomDialog confirmation = AccountMenu.dialog(main, CustomDialog.class);
        assertNotNull(AppStart.screen(main).toString(), confirmation);
        // Clicking buttonOne confirms; the 15% and the PUT below are checked only after it.
        confirmation.getDialog().findViewById(R.id.buttonOne).performClick();
        AppStart.idle(1500);
        assertEquals("15%", amount.getText().toString());
        // startsWith accepts whatever follows the status in the log line.
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("PUT /api/users/1001 -> 200")));

        pick(main, 2);
        // No CustomDialog this time, because value 2 equals the default just saved.
        assertNull(AccountMenu.dialog(main, CustomDialog.class));
    }

    /**
     * index is a NumberPicker value. setValue does not call the value-change listener, so the
     * dialog has to read the picker when saveBtn is clicked.
     */
    private static void pick(Activity main, int index) throws InterruptedException {
        main.findViewById(R.id.defaultTipContainer).performClick();
        AppStart.idle(500);
        SetDefaultTipAmountDialog dialog = AccountMenu.dialog(main, SetDefaultTipAmountDialog.class);
        assertNotNull(AppStart.screen(main).toString(), dialog);
        ((NumberPicker) dialog.getView().findViewById(R.id.amountPicker)).setValue(index);
        dialog.getView().findViewById(R.id.saveBtn).performClick();
        AppStart.idle(1000);
    }
}
