/*
 * Maps an optional time slot to an optional calendar that holds the slot's start.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import app.judo.util.Optional;
import app.filter.model.TimeSlot;

import io.reactivex.functions.Function;

import java.util.Calendar;

public final class TimeSlotCalendarMapper<T, R> implements Function<Optional<TimeSlot>, Optional<Calendar>> {

    public static final TimeSlotCalendarMapper INSTANCE = new TimeSlotCalendarMapper();

    @Override
    public final Optional<Calendar> apply(Optional<TimeSlot> it) {

        Optional.Factory factory = Optional.FACTORY;
        TimeSlot timeSlot = it.getValue();
        // An empty slot yields an Optional wrapping null, which the pre-order context factory then
        // reads as the current time.
        return factory.of(timeSlot != null? timeSlot.getStart() : null);
    }
}
