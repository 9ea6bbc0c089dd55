package app.location.details.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsFragment;
import com.elnono.tenants.tenantname.features.start_order.start.main.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * The home screen (issue 9, job 1): a signed-in start reaches MainActivity's MainFragment, built
 * from the stand-in's layout and modules, with the user's balance; each module's item opens its
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void homeShowsTheServersModulesAndBalanceAndEachItemOpensItsScreen() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        assertEquals(MainActivity.class, main.getClass());
        View root = main.getWindow().getDecorView();
        for (String text : new String[] {"Your rewards", "Order", "Order ahead", "Check in", "News", "A washed Ethiopian this month"}) {
            assertNotNull(text + " in " + AppStart.screen(main), AppStart.waitForText(root, text, 20000));
        }
        assertTrue(backend.log().contains("GET /appmodules/mod-news?tenantId=lostcoffee -> 200"));
        TextView balance = main.findViewById(R.id.accBalanceTv);
        assertEquals(View.VISIBLE, main.findViewById(R.id.accBalanceContainer).getVisibility());
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("0.00"));

        assertTrue(AppStart.clickText(root, "New beans", 20000));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.platform.example", browser.getStringExtra("EXTRA_URL"));

        assertTrue(AppStart.clickText(root, "Order to table", 20000));
        assertEquals(StartOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(AppStart.clickText(root, "Order ahead", 20000));
        assertNotNull(AppStart.waitForText(root, "Lost Coffee Harbour", 20000));
        Fragment shown = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(LocationsFragment.class, shown.getClass());
        assertTrue(AppStart.served(backend, "GET /api/locations?summary=1&page=1&services=preorder -> 200"));
    }
}
