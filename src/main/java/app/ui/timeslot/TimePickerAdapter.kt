/*
 * Adapts a list of TimeSlot values into rows for the time picker, using DiffListAdapter with plain
 * equality to update rows. Each row's text comes from OrderHelper.describeSlot, given the tenant
 * settings and the preparation padding passed in. A tap calls slotClicked with the slot bound to
 * that row.
 */
package app.ui.timeslot

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import app.core.AppResources
import app.core.TenantSettingsRepository
import app.filter.model.OrderHelper
import app.filter.model.TimeSlot
import app.module.ui.ThemeStyler
import app.ui.adapter.BindingViewHolder
import app.ui.adapter.DiffListAdapter
import com.elnono.tenants.lostcoffee.R

/**
 * The times column of the time slot picker: one row per slot, described as the checkout describes
 * it (ASAP with the preparation time padding, else the slot's time range). Tapping a row hands its
 * slot to [slotClicked].
 */
class TimePickerAdapter(
    private val uiDecorator: ThemeStyler,
    private val configDataManager: TenantSettingsRepository,
    private val prepTimePadding: Int,
    private val slotClicked: (TimeSlot) -> Unit
) : DiffListAdapter<TimeSlot, TimePickerAdapter.TimeViewHolder>(diffCallback) {

    /**
     * TimeSlot.FIRST gets -1, which no slot starting after the epoch can have; other slots are
     * told apart by start time, so two slots with the same start share an id.
     */
    override fun getItemId(position: Int): Long {
        val slot = getItem(position)
        return if (slot == TimeSlot.FIRST) -1L else slot.start.timeInMillis
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TimeViewHolder(parent)

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val slot = getItem(position)
        // AppResources is built from the row's context on each bind.
        holder.label.text = OrderHelper.describeSlot(
            slot, AppResources(holder.itemView.context), configDataManager, prepTimePadding
        )
        uiDecorator.styleTextAndLinks(holder.label)
        // The listener captures the slot bound here, so after a rebind the tap reports the new
        // slot.
        holder.itemView.setOnClickListener { slotClicked(slot) }
    }

    class TimeViewHolder(parent: ViewGroup) : BindingViewHolder(R.layout.rv_item_time_slot, parent) {
        val label: TextView = itemView.findViewById(R.id.timeSlotTv)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TimeSlot>() {
            // Equality serves as both identity and contents, so a changed slot is replaced rather
            // than updated in place.
            override fun areItemsTheSame(oldItem: TimeSlot, newItem: TimeSlot) = oldItem == newItem
            override fun areContentsTheSame(oldItem: TimeSlot, newItem: TimeSlot) = oldItem == newItem
        }
    }
}
