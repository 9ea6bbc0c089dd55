/*
 * Callback with no arguments that logs the split-by-percent dismissal analytics event and returns
 * Unit; the activity sets it as the split fragment's cancel callback.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import app.core.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplitByPercentAction implements Function0<Unit> {
    public static final SplitByPercentAction INSTANCE = new SplitByPercentAction();

    @Override
    public Unit invoke() {
        AnalyticsManager.getInstance().logOrderShareSplitDismissed();
        return Unit.INSTANCE;
    }
}
