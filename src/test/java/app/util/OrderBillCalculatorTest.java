/*
 * Checks how a tab order becomes bill lines and how payments settle it. buildLineItems gives the
 * items, then the adjustments, then the payments, without deleted entries or zero payments, and
 * sumItemTotals adds their prices into the balance. getUnpaidItemIds and isFullyPaid count each
 * unit of an item on its own, and canUserEdit decides from the order's list of users.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.bill.splittable.PaymentItem;
import app.bill.splittable.PaymentItemType;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.TenantSettingsRepository;

import com.dorvono.peppersdk.model.order.OrderV4;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tab's bill: its lines, the balance still owed, and the units no payment covers yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderBillCalculatorTest {

    // Two flat whites with oat milk and an extra shot each, a tip, a discount of 1.00 twice and a
    // card payment of 4.00 for one flat white; deleted lines and an empty payment count for nothing.
    private static final String TAB = "{\"id\":\"o1\",\"scenario\":\"TAB\",\"isOpen\":true,"
            + "\"items\":["
            + "{\"id\":\"a\",\"productName\":\"Flat white\",\"cost\":3.0,\"quantity\":2,\"referenceId\":\"r1\","
            + "\"modifiers\":[{\"options\":[{\"name\":\"Oat milk\",\"cost\":0.4,\"taxToAdd\":0.1,\"quantity\":1}]}]},"
            + "{\"id\":\"b\",\"productName\":\"Extra shot\",\"cost\":0.5,\"quantity\":2,\"parentReferenceId\":\"r1\"},"
            + "{\"id\":\"c\",\"productName\":\"Scone\",\"cost\":2.0,\"quantity\":1,\"deleted\":true}],"
            + "\"adjustments\":["
            + "{\"id\":\"t\",\"description\":\"Tip\",\"type\":\"TIP\",\"value\":1.5,\"quantity\":1},"
            + "{\"id\":\"d\",\"description\":\"Reward\",\"type\":\"DISCOUNT\",\"value\":-1.0,\"quantity\":2,\"awardId\":\"aw\"},"
            + "{\"id\":\"x\",\"description\":\"Charge\",\"type\":\"CHARGE\",\"value\":1.0,\"quantity\":1,\"deleted\":true}],"
            + "\"payments\":["
            + "{\"id\":\"p\",\"userId\":\"u1\",\"type\":\"CARD_ON_FILE\",\"itemIds\":[\"a\"],\"amount\":4.0},"
            + "{\"id\":\"q\",\"userId\":\"u1\",\"type\":\"CASH\",\"amount\":0}],"
            + "\"users\":[{\"userId\":\"u1\",\"firstName\":\"Jo\"},{\"userId\":\"u2\",\"hasLeft\":true}]}";

    /**
     * Both are rebuilt before each test, so no test sees another's calculator or parsed order.
     */
    private OrderBillCalculator calculator;
    private OrderV4 order;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(app.getSharedPreferences("test", 0), new Gson());
        AppResources resources = new AppResources(app);
        // The calculator and the settings repository share one store, and this test writes no
        // tenant settings to it.
        calculator = new OrderBillCalculator(resources, new TenantSettingsRepository(resources, new PepperRepository(store, null, null, null), store), store);
        // Gson fills OrderV4 from TAB's keys, so they must match OrderV4's JSON field names.
        order = new Gson().fromJson(TAB, OrderV4.class);
    }

    @Test
    public void theBillListsItemsThenAdjustmentsThenPaymentsAndTheBalanceIsWhatIsLeft() {
        List<PaymentItem> lines = calculator.buildLineItems(order, false);
        // Five lines: flat white, extra shot, tip, discount and card payment; the deleted scone,
        // the deleted charge and the zero cash payment are left out.
        assertEquals(5, lines.size());
        // The oat milk option stays on the flat white line as its modifier.
        assertEquals("Oat milk", lines.get(0).getModifiers().get(0).getTitle());
        assertEquals(PaymentItemType.TIP, lines.get(2).getItemType());
        // The discount's value of -1.00 times its quantity of 2 gives -2.00, and the line keeps
        // the adjustment's award id.
        assertEquals(-2.0, lines.get(3).getPrice(), 1e-9);
        assertEquals("aw", lines.get(3).awardId);
        // A payment shows as a negative price, and its userId is matched to the order's users to
        // give the payer's name.
        assertEquals(-4.0, lines.get(4).getPrice(), 1e-9);
        assertEquals("Jo", lines.get(4).getUser().getFirstName());
        // (3.00 + 0.50 oat milk) x 2 + 0.50 x 2 + 1.50 tip - 2.00 discount - 4.00 paid
        assertEquals(3.5, OrderBillCalculator.Companion.sumItemTotals(lines), 1e-9);

        // Grouped, the extra shot sits under its flat white, one per flat white.
        List<PaymentItem> grouped = calculator.buildLineItems(order, true);
        // Grouping folds the extra shot line into its flat white, which leaves four lines.
        assertEquals(4, grouped.size());
        PaymentItem shot = grouped.get(0).getModifiers().get(0);
        assertEquals("Extra shot", shot.getTitle());
        // Two shots spread over two flat whites give a count of 1 on each.
        assertEquals(1, shot.getCount());
    }

    @Test
    public void eachPaidIdCoversOneUnitAndOnlyActiveMembersMayEditTheTab() {
        // Units are listed once per quantity, a, a, b, b, and payment p's single id a removes one
        // a, which leaves a, b, b.
        assertEquals(Arrays.asList("a", "b", "b"), calculator.getUnpaidItemIds(order));
        // The order of the paid ids does not matter, only how many of each there are.
        assertTrue(calculator.isFullyPaid(order, Arrays.asList("b", "a", "b")));
        // Each id covers one unit, so a and b alone leave one b unpaid.
        assertFalse(calculator.isFullyPaid(order, Arrays.asList("a", "b")));

        // u1 is an active member, u2 has left the tab and u3 is not on it at all.
        assertTrue(OrderBillCalculator.canUserEdit(order, "u1"));
        assertFalse(OrderBillCalculator.canUserEdit(order, "u2"));
        assertFalse(OrderBillCalculator.canUserEdit(order, "u3"));
    }
}
