/*
 * Joins the latest location selection with the latest order mode for combineLatest in
 * StartOrderPresenter. It reduces the optional (location id, settings) pair to just its settings
 * and places them next to the payment type.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.features.startorder.PaymentType;
import app.judo.util.Optional;

import com.dorvono.peppersdk.model.settings.TenantSettings;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

final class OrderModeLocationCombiner implements BiFunction<Optional<Pair<String, TenantSettings>>, PaymentType, Pair<TenantSettings, PaymentType>> {
    public static final OrderModeLocationCombiner INSTANCE = new OrderModeLocationCombiner();

    @Override
    public final Pair<TenantSettings, PaymentType> apply(Optional<Pair<String, TenantSettings>> optional, PaymentType paymentType) {
        Intrinsics.checkNotNullParameter(optional, "l");
        Intrinsics.checkNotNullParameter(paymentType, "m");
        Pair<String, TenantSettings> value = optional.getValue();
        // An empty optional yields null settings, which TenantSettingsRetrievalMapper treats as
        // having no settings.
        return TuplesKt.to(value != null ? value.getSecond() : null, paymentType);
    }
}
