/*
 * Each test opens About from the account menu: sign in, launch, tap the home avatar, then the
 * platform label. The first test checks that About and each linked page show markdown fetched from
 * the tenant's media path, and that the website link starts BrowserActivity. The second taps the
 * version label to reach the debug password dialog. It then checks that a wrong password leaves
 * the dialog showing with no DebugFragment attached. The teardown stops the backend and ends the
 * process.
 */
package app.about;

import static org.junit.Assert.assertEquals;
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
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;

import account.sections.AccountMenu;
import app.debug.settings.DebugConfirmationDialog;
import app.debug.settings.DebugFragment;
import app.markdown.ui.MarkdownFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * About and the pages it links to: the tenant's documents come from the
 * media host, the backend stand-in; the debug menu opens only behind its password.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private BackendStandIn backend;
    private Activity main;

    @Before
    public void openAbout() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        main = AppStart.launch(3000, 30000);
        AccountMenu.open(main);
        main.findViewById(R.id.accountPlatformLabelTv).performClick();
        AppStart.idle(1500);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        AppStart.endProcess();
    }

    @Test
    public void aboutAndItsPagesShowTheTenantsDocuments() throws Exception {
        // Setup must have landed on AboutFragment, so every test starts from it.
        assertEquals(AboutFragment.class, AccountMenu.shown(main).getClass());
        assertTrue(text(R.id.markdownView).startsWith("About"));
        // links and pages are parallel: the link at index i must show, and open, a page starting
        // with pages[i]. For example, index 1 pairs termsTv with "Privacy".
        int[] links = {R.id.faqTv, R.id.termsTv, R.id.contactTv};
        String[] pages = {"FAQ", "Privacy", "Terms"};
        for (int i = 0; i < links.length; i++) {
            // The link's own label must start with the page title before it is tapped.
            assertTrue(text(links[i]), text(links[i]).startsWith(pages[i]));
            main.findViewById(links[i]).performClick();
            AppStart.idle(1500);
            assertEquals(MarkdownFragment.class, AccountMenu.shown(main).getClass());
            assertTrue(pages[i] + ": " + text(R.id.markdownView), text(R.id.markdownView).startsWith(pages[i]));
            // Back returns to About for the next link.
            main.onBackPressed();
            AppStart.idle(500);
        }
        for (String file : new String[] {"about", "faq", "privacy", "terms"}) {
            // Each document must have been fetched from the backend with a 200: About at setup and
            // the three pages through the loop.
            assertTrue(file, backend.log().contains("GET /media/tenants/lostcoffee/app_media/" + file + ".md -> 200"));
        }
        main.findViewById(R.id.websiteTv).performClick();
        // Only the started component is checked: the website opens in the app's BrowserActivity.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
    }

    /** Five taps open nothing, the sixth asks for the password; a wrong one is refused. */
    @Test
    public void debugMenuStaysBehindItsPassword() throws Exception {
        // The five taps run with no idle between them; the dialog is looked up only after the
        // looper runs.
        for (int i = 0; i < 5; i++) {
            main.findViewById(R.id.versionTv).performClick();
        }
        AppStart.idle(300);
        assertNull(AccountMenu.dialog(main, DebugConfirmationDialog.class));
        // The sixth tap is the first that brings up the password dialog.
        main.findViewById(R.id.versionTv).performClick();
        AppStart.idle(300);
        DebugConfirmationDialog check = AccountMenu.dialog(main, DebugConfirmationDialog.class);
        assertNotNull(check);
        ((EditText) check.getView().findViewById(R.id.password)).setText("not-the-password");
        check.getView().findViewById(R.id.confirmButton).performClick();
        AppStart.idle(300);
        // A refused password keeps the dialog showing and About still shown.
        assertTrue(check.getDialog().isShowing());
        assertEquals(AboutFragment.class, AccountMenu.shown(main).getClass());
        // A DebugFragment would be added to About's child manager; none may be there.
        assertTrue(AccountMenu.shown(main).getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DebugFragment));
    }

    /**
     * Reads the view's current text; the id must belong to a TextView.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
