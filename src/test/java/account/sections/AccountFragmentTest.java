package account.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnono.tenants.tenantname.AppStart;

import java.util.List;

import app.payment.autotopup.RegisteredPaymentMethodFragment;
import app.ui.actions.ActionsFragment;
import f.k.a.a.g.c.userdetails.UserDetailsFragment;
import preferences.tip.TipPreferencesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/** The account menu (issue 14, job 4): the home avatar opens it, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        AccountMenu.open(main);
        List<String> screen = AppStart.screen(main);
        assertEquals(screen.toString(), AccountFragment.class, AccountMenu.shown(main).getClass());
        assertTrue(screen.toString(), screen.contains("  DefaultFontTextView: Ada Lovelace"));

        String[] entries = {"Activity", "Payment methods", "Your details", "Settings"};
        Class<?>[] screens = {ActionsFragment.class, RegisteredPaymentMethodFragment.class, UserDetailsFragment.class,
                TipPreferencesFragment.class};
        for (int i = 0; i < entries.length; i++) {
            AccountMenu.tapRowWithText(main.findViewById(com.elnono.tenants.lostcoffee.R.id.accountSectionsRv), entries[i]);
            AppStart.idle(1500);
            assertEquals(entries[i], screens[i], AccountMenu.shown(main).getClass());
            main.onBackPressed();
            AppStart.idle(500);
        }
        assertTrue(backend.log().toString(), backend.log().stream().anyMatch(line -> line.startsWith("GET /api/users/1001/actions")));
    }
}
