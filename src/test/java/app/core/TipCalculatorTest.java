/*
 * Checks TipCalculator's arithmetic and its choice of default tip against tenant settings written
 * straight into a PreferenceStore, with no network. calculator builds a fresh store that holds a
 * percentage scheme with presets 10, 12.5 and 15 and default index 1, and optionally a user, then
 * wires a TipCalculator over that store.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import com.dorvono.peppersdk.model.settings.TenantSettings;
import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.Tip.TipScheme;
import com.dorvono.peppersdk.model.users.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tips under the tenant's scheme: a share of the total or a fixed amount, and the default the user sees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipCalculatorTest {

    private final Gson gson = new Gson();

    private TipCalculator calculator(boolean tippingEnabled, String userJson) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(app.getSharedPreferences("test", 0), gson);
        // Default 1 is an index into values, so the tenant's default tip is 12.5.
        store.setTenantSettings(gson.fromJson("{\"tippingEnabled\":" + tippingEnabled
                + ",\"tipping\":{\"scheme\":\"PERCENTAGE\",\"values\":[10,12.5,15],\"default\":1}}", TenantSettings.class));
        if (userJson != null) {
            store.setUser(gson.fromJson(userJson, User.class));
        }
        // The repository gets no API, bus or error handler, so these tests may only read what the
        // store already holds.
        PepperRepository pepper = new PepperRepository(store, null, null, null);
        return new TipCalculator(store, new TenantSettingsRepository(new AppResources(app), pepper, store));
    }

    @Test
    public void aPercentageTipIsAShareOfTheTotalInCentsAndNoTipIsAddedWhenTippingIsOff() {
        TipCalculator tips = calculator(true, null);
        assertEquals(3.0, tips.calculateTipAmount(15, 20.0, TipScheme.PERCENTAGE), 0);
        // 12.5% of 9.87 is 1.23375, which comes back as 1.23, kept to whole cents.
        assertEquals(1.23, tips.calculateTipAmount(12.5, 9.87, TipScheme.PERCENTAGE), 0);
        // An ABSOLUTE tip is the amount itself, whatever the total.
        assertEquals(2.0, tips.calculateTipAmount(2.0, 20.0, TipScheme.ABSOLUTE), 0);
        // 15% of 20.0 is 3.0, and adding it to the total gives 23.0.
        assertEquals(23.0, tips.totalWithTip(20.0, new Tip(TipScheme.PERCENTAGE, 15)), 0);

        // With tipping off, the same 15% tip adds nothing, so the total stays 20.0.
        assertEquals(20.0, calculator(false, null).totalWithTip(20.0, new Tip(TipScheme.PERCENTAGE, 15)), 0);
    }

    @Test
    public void theUsersDefaultTipCountsOnlyUnderTheTenantsSchemeAndOnlyPresetsAreNotCustom() {
        assertEquals(12.5, calculator(true, null).getDefaultTipAmount(), 0);
        // A user default under the tenant's PERCENTAGE scheme wins over the tenant default.
        assertEquals(15.0, calculator(true, "{\"defaultTip\":{\"scheme\":\"PERCENTAGE\",\"amount\":15}}").getDefaultTipAmount(), 0);
        // A user default under another scheme is ignored, so the tenant's 12.5 stays.
        assertEquals(12.5, calculator(true, "{\"defaultTip\":{\"scheme\":\"ABSOLUTE\",\"amount\":2}}").getDefaultTipAmount(), 0);
        // With tipping off, the default tip is 0.
        assertEquals(0.0, calculator(false, null).getDefaultTipAmount(), 0);

        TipCalculator tips = calculator(true, null);
        // Only a percentage equal to a preset is not custom. 13 matches no preset, and an ABSOLUTE
        // 10 is custom even though 10 is a percentage preset.
        assertFalse(tips.isCustomTip(new Tip(TipScheme.PERCENTAGE, 12.5)));
        assertTrue(tips.isCustomTip(new Tip(TipScheme.PERCENTAGE, 13)));
        assertTrue(tips.isCustomTip(new Tip(TipScheme.ABSOLUTE, 10)));
    }
}
