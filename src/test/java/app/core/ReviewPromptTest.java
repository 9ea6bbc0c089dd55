package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;

import java.util.List;
import java.util.stream.Collectors;

import app.bill.checkout.presenter.BillCheckoutFragment;
import app.checkout.dialogs.PaymentMethodPickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * The in-app review prompt: once the user has paid, the home asks Play's review
 * API for the review flow when it next shows, if the tenant has review prompts on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void afterAPaidBillTheHomeAsksPlayForAReview() throws Exception {
        backend = AppStart.backendOnFreePort();
        backend.setSetting("inAppReviewPromptsEnabled", true);
        backend.acceptPayments(true);
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        String token = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken();
        AppStart.call(token, "POST", "api/cards", "{\"last4\":\"4242\",\"cardType\":\"VISA\",\"expires\":\"12/30\",\"type\":\"CARD\"}");
        String billId = backend.openTableBill("loc-harbour", "12", "prod-latte", "prod-flat-white");
        // The home has shown for over two seconds: no review is asked before anything is paid.
        Activity home = AppStart.launch(3000, 30000);
        AppStart.idle(2500);
        assertEquals(List.of(), reviewRequests());

        // Pay at table: the harbour, table 12, its bill paid by the card on file.
        assertTrue(AppStart.clickText(home.getWindow().getDecorView(), "Pay at table", 5000));
        Activity start = started(home);
        View harbour = AppStart.waitForText(start.getWindow().getDecorView(), "Lost Coffee Harbour", 5000);
        while (!harbour.hasOnClickListeners() && !(harbour.getParent() instanceof RecyclerView)) {
            harbour = (View) harbour.getParent();
        }
        harbour.performClick();
        ((EditText) start.findViewById(R.id.tableNumberEt)).setText("12");
        AppStart.runDueTasks();
        start.findViewById(R.id.submitBtn).performClick();
        assertTrue(served("POST /order/orders/users -> 200"));
        Activity bill = started(start);
        bill.findViewById(R.id.payBtn).performClick();
        AppStart.idle(500);
        View checkout = fragmentView(bill, BillCheckoutFragment.class);
        checkout.findViewById(R.id.selectPaymentMethodBtn).performClick();
        AppStart.idle(500);
        fragmentView(bill, PaymentMethodPickerDialog.class).findViewById(R.id.payWithCardContainer).performClick();
        AppStart.idle(500);
        checkout.findViewById(R.id.payBtn).performClick();
        assertTrue(served("order " + billId + " paid 7.20 by CARD_ON_FILE"));
        AppStart.idle(1000);

        // The next time the home shows, after its two seconds, the review flow is asked of Play.
        AppStart.launch(3000, 30000);
        AppStart.idle(2500);
        assertEquals(1, reviewRequests().size());
    }

    /** A user who has paid before, on a tenant with review prompts off (the stand-in's default): no review is asked. */
    @Test
    public void noReviewIsAskedWhenTheTenantHasReviewPromptsOff() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        RuntimeEnvironment.getApplication().getSharedPreferences("app_review_manager", Context.MODE_PRIVATE).edit()
                .putBoolean("user_is_good_to_review", true).commit();
        AppStart.launch(3000, 30000);
        AppStart.idle(2500);
        assertEquals(List.of(), reviewRequests());
    }

    /** Whether the stand-in logs the line within 30 s, the main looper running meanwhile as the app's calls hop to it. */
    private boolean served(String line) throws InterruptedException {
        for (int i = 0; i < 300 && !backend.log().contains(line); i++) {
            AppStart.idle(100);
        }
        return backend.log().contains(line);
    }

    /** The app's connections to Play's services (the review flow binds Play's review service). */
    private static List<ServiceConnection> reviewRequests() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .filter(connection -> connection.getClass().getName().startsWith("com.google.android.play.core.")).collect(Collectors.toList());
    }

    private static Activity started(Activity current) throws Exception {
        android.content.Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            AppStart.idle(100);
            next = shadowOf(current).getNextStartedActivity();
        }
        Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppStart.idle(1000);
        return started;
    }

    private static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog().getWindow().getDecorView() : fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + AppStart.screen(activity));
    }
}
