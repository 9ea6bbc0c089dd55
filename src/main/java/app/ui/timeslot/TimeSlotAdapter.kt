package app.ui.timeslot

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import app.module.ui.ThemeStyler
import app.ui.adapter.BindingViewHolder
import app.ui.adapter.DiffListAdapter
import app.util.DateFormatter
import com.elnono.tenants.lostcoffee.R
import java.util.Calendar

/**
 * The days column of the time slot picker: one row per day that has slots, with an ASAP row first
 * when ASAP is offered. Tapping a row hands its day to [dayClicked].
 */
class TimeSlotAdapter(
    private val uiDecorator: ThemeStyler,
    private val dayClicked: (TimeSlotDay) -> Unit
) : DiffListAdapter<TimeSlotAdapter.TimeSlotDay, TimeSlotAdapter.DayViewHolder>(diffCallback) {

    /** A day of the picker; [asap] stands for the ASAP slot and has no calendar day of its own. */
    data class TimeSlotDay(val day: Calendar) {
        companion object {
            val asap = TimeSlotDay(Calendar.getInstance().apply { timeInMillis = 0 })
        }
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return if (item == TimeSlotDay.asap) -1L
        else item.day[Calendar.YEAR] * 1000L + item.day[Calendar.DAY_OF_YEAR]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayViewHolder(parent)

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val item = getItem(position)
        val resources = holder.itemView.resources
        holder.label.text = if (item == TimeSlotDay.asap) resources.getString(R.string.preorder_timeslot_asap)
        else DateFormatter.formatRelativeDay(item.day, resources, false)
        uiDecorator.styleTextAndLinks(holder.label)
        holder.itemView.setOnClickListener { dayClicked(item) }
    }

    class DayViewHolder(parent: ViewGroup) : BindingViewHolder(R.layout.rv_item_time_slot_day, parent) {
        val label: TextView = itemView.findViewById(R.id.timeSlotDayTv)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TimeSlotDay>() {
            override fun areItemsTheSame(oldItem: TimeSlotDay, newItem: TimeSlotDay) = oldItem == newItem
            override fun areContentsTheSame(oldItem: TimeSlotDay, newItem: TimeSlotDay) = oldItem == newItem
        }
    }
}
