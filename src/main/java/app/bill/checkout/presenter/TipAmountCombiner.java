/*
 * Combines a pre-tip total with an optional tip. When tipping is enabled and a tip is present, it
 * returns the calculator's totalWithPercentTip for that tip's value and scheme; otherwise the
 * total passes through unchanged.
 */
package app.bill.checkout.presenter;

import app.checkout.summary.CheckoutTip;
import app.core.TipCalculator;
import app.judo.util.Optional;

import io.reactivex.functions.BiFunction;

final class TipAmountCombiner<T1, T2, R> implements BiFunction<Double, Optional<CheckoutTip>, Double> {

    private final TipCalculator tipCalculator;

    @Override
    public final Double apply(Double preTipTotal, Optional<CheckoutTip> tip) {
        return tipCalculator.isTipEnabled() && tip.isPresent() ? this.tipCalculator.totalWithPercentTip(preTipTotal, tip.getValue().getValue(), tip.getValue().getScheme()) : preTipTotal;
    }

    TipAmountCombiner(TipCalculator tipManager) {
        this.tipCalculator = tipManager;
    }
}
