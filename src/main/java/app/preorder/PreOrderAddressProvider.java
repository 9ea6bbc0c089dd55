/*
 * Dagger Android injector for TimeSlotPickerFragment, with a nested factory interface through
 * which Dagger creates it.
 */
package app.preorder;

import app.ui.timeslot.TimeSlotPickerFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link TimeSlotPickerFragment}.
 */
public interface PreOrderAddressProvider extends AndroidInjector<TimeSlotPickerFragment> {

    interface PreOrderAddressListener extends AndroidInjector.Factory<TimeSlotPickerFragment> {

    }
}
