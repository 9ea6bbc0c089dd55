/*
 * Works out, formats and picks default tips from tenant configuration and the stored user. The
 * constructor reads the tip scheme, preset values and currency once, so they stay fixed for the
 * object's life. isTipEnabled asks the configuration on every call, and every amount calculation
 * returns 0 while tipping is off. An amount means currency under ABSOLUTE and percentage points
 * under PERCENTAGE.
 */
package app.core;

import app.judo.util.AppExtensionsKt;
import app.cache.PreferenceStore;

import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.User;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class TipCalculator {
    public final NumberFormat currencyFormat;
    public final List<Double> presets;
    public final NumberFormat percentFormat;
    public final Tip.TipScheme tipScheme;
    public final PreferenceStore userRepository;
    public final TenantSettingsRepository configDataManager;

    public String formatAmount(final double tipAmount) {
        return formatWithScheme(tipAmount, this.tipScheme);
    }

    /**
     * For example, PERCENTAGE 12.5 becomes 0.125 and formats as 12.5% in an English locale.
     * Schemes other than these two give an empty string.
     */
    public String formatWithScheme(double tipAmount, Tip.TipScheme scheme) {
        switch (scheme) {
            case ABSOLUTE:
                return this.currencyFormat.format(tipAmount);
            case PERCENTAGE:
                return this.percentFormat.format(tipAmount / 100);
            default:
                return "";
        }
    }

    public String formatTip(final Tip tip) {
        if (tip == null) {
            return "";
        }
        return formatWithScheme(tip.getAmount(), tip.getScheme());
    }

    public double getDefaultTipAmount() {
        if (isTipEnabled()) {
            User user = this.userRepository.getUser();
            Tip tip = null;
            if (user != null && user.hasDefaultTip()) {
                tip = user.getDefaultTip();
            }
            // A stored default tip is used only when its scheme matches the tenant's. Otherwise
            // the configured default value is an index into presets, so presets [10, 15, 20] with
            // index 1 yield 15.
            if (tip == null || tip.getScheme() != getTipScheme()) {
                return ((Number) this.presets.get(this.configDataManager.getTippingDefaultValue())).doubleValue();
            }
            return tip.getAmount();
        }
        return 0.0d;
    }

    public List<Double> getPresets() {
        return this.presets;
    }

    public double totalWithPercentTip(double total, double tipPercentage, Tip.TipScheme scheme) {
        return total + calculateTipAmount(tipPercentage, total, scheme);
    }

    public double totalWithTip(double total, Tip tip) {
        return total + calculateTipAmountFor(tip, total);
    }

    public double calculateTipAmount(double tipAmount, double total, Tip.TipScheme scheme) {
        if (isTipEnabled()) {
            switch (scheme) {
                case ABSOLUTE:
                    return tipAmount;
                case PERCENTAGE:
                    // For example, a total of 23.40 at 15 gives 3.51 after rounding to two
                    // decimals. ABSOLUTE ignores the total.
                    return AppExtensionsKt.roundTo(total / 100.0 * tipAmount, 2);
                default:
                    return 0.0d;
            }
        } else {
            return 0.0d;
        }
    }

    public double calculateTipAmountFor(Tip tip, double total) {
        if (tip != null) {
            return calculateTipAmount(tip.getAmount(), total, tip.getScheme());
        }
        return 0.0d;
    }

    public Tip.TipScheme getTipScheme() {
        return this.tipScheme;
    }

    public boolean isCustomTip(Tip tip) {
        // Callers must pass a non-null tip. A different scheme, or an amount not exactly equal to
        // a preset Double, counts as custom, so 12.5 against presets [10.0, 15.0] is custom.
        if (tip.getScheme() != this.tipScheme) {
            return true;
        }
        return this.presets.contains(Double.valueOf(tip.getAmount())) ^ true;
    }

    public boolean isTipEnabled() {
        return this.configDataManager.isTippingEnabled();
    }

    public TipCalculator(PreferenceStore userRepository, TenantSettingsRepository configDataManager) {
        this.userRepository = userRepository;
        this.configDataManager = configDataManager;
        this.tipScheme = Tip.TipScheme.getByName(this.configDataManager.getTippingScheme());
        this.currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        this.percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
        // Copied into a new list, so later changes to the configured list do not alter these
        // presets.
        this.presets = new ArrayList(this.configDataManager.getTippingValues());
        // Currency.getInstance throws IllegalArgumentException for an unrecognised code, so a bad
        // currency setting fails construction.
        this.currencyFormat.setCurrency(Currency.getInstance(this.configDataManager.getCurrencyCode()));
        this.currencyFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Percent output shows 0 to 2 decimals, so 0.1 prints as 10% with no trailing decimals.
        this.percentFormat.setMinimumFractionDigits(0);
        this.percentFormat.setMaximumFractionDigits(2);
        this.percentFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    }
}
