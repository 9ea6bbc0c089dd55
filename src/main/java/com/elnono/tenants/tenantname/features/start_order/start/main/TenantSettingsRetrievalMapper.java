/*
 * Maps the combined (settings, order mode) pair from OrderModeLocationCombiner to the optional
 * retrieval mode that StartOrderPresenter exposes through observeRetrievalBy.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.features.startorder.PaymentType;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;

import com.dorvono.peppersdk.model.settings.PayAtTableSettings;
import com.dorvono.peppersdk.model.settings.TenantSettings;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class TenantSettingsRetrievalMapper implements Function<Pair<? extends TenantSettings, ? extends PaymentType>, Optional<PayAtTableSettings.RetrievalBy>> {
    public static final TenantSettingsRetrievalMapper INSTANCE = new TenantSettingsRetrievalMapper();

    @Override
    public final Optional<PayAtTableSettings.RetrievalBy> apply(Pair<? extends TenantSettings, ? extends PaymentType> pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        TenantSettings settings = pair.component1();
        PaymentType orderMode = pair.component2();
        // In PAT mode with settings present, the result wraps the pay-at-table retrieval mode, and
        // a null value is passed to wrapValue as is.
        if (orderMode == PaymentType.PAT && settings != null) {
            PayAtTableSettings payAtTableSettings = settings.getPayAtTableSettings();
            return AppExtensionsKt.wrapValue(payAtTableSettings != null ? payAtTableSettings.getRetrievalBy() : null);
        }
        // OTT always gives TABLE, even when no settings are present. PAT with null settings, or
        // any other mode, gives an empty Optional.
        return orderMode == PaymentType.OTT ? AppExtensionsKt.wrapValue(PayAtTableSettings.RetrievalBy.TABLE) : Optional.FACTORY.empty();
    }
}
