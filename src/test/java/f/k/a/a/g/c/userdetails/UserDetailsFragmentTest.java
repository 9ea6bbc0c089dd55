/*
 * Edits the profile through the account menu's "Your details" entry. Submit stays disabled before
 * any change and for a name of only spaces, and is enabled for "Augusta". Saving must log one PUT
 * on user 1001 answered 200, show a CustomDialog and rename the stored user. Tapping the offers
 * row in Settings must then check the switch and log a second identical PUT.
 */
package f.k.a.a.g.c.userdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import account.sections.AccountMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * The profile: the user's details are edited and saved on the backend, a blank
 * name can't be saved, and the offers setting is switched on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void detailsAndOffersAreSavedOnTheBackend() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.openEntry(main, "Your details");
        assertEquals(UserDetailsFragment.class, AccountMenu.shown(main).getClass());
        EditText firstName = main.findViewById(R.id.firstName);
        assertEquals("Ada", firstName.getText().toString());
        AppStart.idle(200);
        assertFalse("nothing changed yet", main.findViewById(R.id.submit).isEnabled());

        // Two spaces, not an empty string, so the name counts as blank only if the check looks
        // past whitespace.
        firstName.setText("  ");
        AppStart.idle(200);
        assertFalse("a blank name can't be saved", main.findViewById(R.id.submit).isEnabled());
        firstName.setText("Augusta");
        AppStart.idle(200);
        assertTrue(main.findViewById(R.id.submit).isEnabled());
        main.findViewById(R.id.submit).performClick();
        AppStart.idle(1500);
        // Log lines read "METHOD path -> status", and the whole log becomes the failure message.
        assertTrue(backend.log().toString(), backend.log().contains("PUT /api/users/1001 -> 200"));
        assertNotNull(AccountMenu.dialog(main, CustomDialog.class));
        assertEquals("Augusta", firstName.getText().toString());
        assertEquals("Augusta", ((TenantApplication) main.getApplication()).storageHelper.getUser().getFirstName());
        // The full name joins the new first name and the account's last name with a space:
        // "Augusta" and "Lovelace" give "Augusta Lovelace".
        assertEquals("Augusta Lovelace", ((TenantApplication) main.getApplication()).storageHelper.getUser().getFullName());
        main.onBackPressed();
        AppStart.idle(1000);

        AccountMenu.tapRowWithText(main.findViewById(R.id.accountSectionsRv), "Settings");
        AppStart.idle(1500);
        CompoundButton offers = main.findViewById(R.id.receiveMarketingSwitch);
        assertFalse(offers.isChecked());
        // The click goes to the container, not the switch itself, so the container's handler has
        // to flip the switch.
        main.findViewById(R.id.receiveMarketingContainer).performClick();
        AppStart.idle(1500);
        assertTrue(offers.isChecked());
        // Exactly two: one from the details save and one from the offers change, so that setting
        // is saved through the same user PUT.
        assertEquals(2, backend.log().stream().filter(line -> line.equals("PUT /api/users/1001 -> 200")).count());
    }
}
