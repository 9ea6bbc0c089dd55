/*
 * Shows a bottom-sheet dialog with two linked, snapping vertical wheels, one listing days and one
 * listing time slots, for picking a single slot. The slots and the starting slot come from the
 * arguments and are pushed through BehaviorSubjects, which fill both adapters and jump both wheels
 * to the starting slot. Scroll listeners keep the wheels in step: settling one wheel
 * smooth-scrolls the other to a matching entry, and pending flags stop the two from chasing each
 * other. The apply button stays disabled while either wheel moves, and a tap hands the settled
 * slot to the callback given to Factory.create.
 */
package app.ui.timeslot

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.core.TenantSettingsRepository
import app.filter.model.TimeSlot
import app.judo.util.Optional
import app.judo.util.subscribeOnUINext
import app.support.ResourceIds
import app.ui.base.BaseDialogFragment
import app.util.DateFormatter
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView
import com.elnono.tenants.tenantname.ui.customViews.PepperButton
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

class TimeSlotPickerFragment : BaseDialogFragment() {

    override fun hasHorizontalMargin() = false
    override fun isWrapHeight() = true

    @Inject
    lateinit var configDataManager: TenantSettingsRepository

    /**
     * Holds every subscription made in initViews; onDestroyView clears it.
     */
    private val disposables = CompositeDisposable()

    override fun getScreenName() = "TimeSlotPickerFragment"
    override fun getLayoutResId() = R.layout.fragment_time_slot_picker

    private val daysSnapHelper by lazy { LinearSnapHelper() }

    /**
     * Each adapter receives one of this fragment's scroll functions as its callback, and both use
     * stable ids.
     */
    private val dayAdapter by lazy {
        TimeSlotAdapter(uiDecorator, ::scrollToDay)
            .apply { setHasStableIds(true) }
    }
    private val timeSnapHelper by lazy { LinearSnapHelper() }
    /**
     * The padding falls back to 0 when the argument is absent, which Factory.create arranges for
     * null or non-positive values.
     */
    private val timeAdapter by lazy {
        TimePickerAdapter(
            uiDecorator,
            configDataManager,
            arguments?.getInt("prep_time_padding", 0) ?: 0,
            ::scrollToTimeSlot
        ).apply { setHasStableIds(true) }
    }

    /**
     * Holds the slot the wheels last settled on, which confirmSelection reads; it is wrapped in
     * Optional because RxJava 2 streams cannot carry null items.
     */
    private val currentSlotSubject = BehaviorSubject.create<Optional<TimeSlot?>>()
    private val availableSlotsSubject = BehaviorSubject.create<List<TimeSlot>>()

    /**
     * Both flags start at false, so combineLatest emits as soon as it is subscribed and the apply
     * button begins enabled.
     */
    private val daysScrollingSubject = BehaviorSubject.createDefault(false)
    private val timesScrollingSubject = BehaviorSubject.createDefault(false)

    private var onSlotPickedCallback: ((TimeSlot) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Set when one wheel is smooth-scrolled to follow the other; while one is set, the opposite
     * sync method returns early, so the follower's own movement does not push the leader back.
     */
    private var isDayScrollPending = false
    private var isTimeScrollPending = false
    /**
     * Makes sure onDismissCallback runs at most once across onCancel and onDismiss, and never
     * after confirmSelection.
     */
    private var isDismissed = false

    private val daysScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // A pending programmatic scroll counts as finished once the wheel leaves SETTLING,
            // either by going idle or by being dragged by the user.
            if (isDayScrollPending && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                isDayScrollPending = false
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollTimesToNearest()
            }
            daysScrollingSubject.onNext(newState != RecyclerView.SCROLL_STATE_IDLE)
        }

        // Runs on every scroll step, but scrollTimesToNearest does nothing until the day wheel is
        // at least 90% centred on an item, so mid-fling calls mostly return early.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollTimesToNearest()
        }
    }

    private val timesScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (isTimeScrollPending && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                isTimeScrollPending = false
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollDaysToNearest()
                // When nothing is centred closely enough, this emits an empty Optional, which
                // scrollToSlot ignores, but confirmSelection then finds no slot.
                findSnappedTimeSlot().let { currentSlotSubject.onNext(Optional.of(it)) }
            }
            timesScrollingSubject.onNext(newState != RecyclerView.SCROLL_STATE_IDLE)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollDaysToNearest()
        }
    }

    override fun initViews() {
        (view as? RoundedFrameLayout)?.let { container ->
            container.setCornerRadius(0f)
            uiDecorator.applyTopCorners(container)
        }

        // If the slot list is missing or cannot be cast, the dialog closes at once without showing
        // anything.
        val availableSlots = (arguments?.getParcelableArray("available_slots") as? Array<TimeSlot>)?.asList()
        val currentSlot = arguments?.getParcelable<TimeSlot?>("current_slot")
        if (availableSlots == null) {
            dismissAllowingStateLoss()
            return
        }
        // Both values are emitted before the subscriptions below exist; BehaviorSubject replays
        // its latest item to new subscribers, so the subscriptions still receive them.
        currentSlotSubject.onNext(Optional.of(currentSlot))
        availableSlotsSubject.onNext(availableSlots)
        uiDecorator.styleButtonText(requireView().findViewById<PepperButton>(ResourceIds.applyBtn))
        uiDecorator.styleLinks(requireView().findViewById<DefaultFontTextView>(ResourceIds.titleText))
        uiDecorator.applyBackground(requireView().findViewById(ResourceIds.headerBackground))
        uiDecorator.applyBackground(requireView().findViewById(ResourceIds.contentBackground))

        // Layout managers, adapters and snap helpers must all be in place before the listeners are
        // added, because the sync methods read all three.
        requireView().findViewById<RecyclerView>(ResourceIds.daysRV).layoutManager = CenteredLinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ResourceIds.timeRV).layoutManager = CenteredLinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ResourceIds.daysRV).adapter = dayAdapter
        requireView().findViewById<RecyclerView>(ResourceIds.timeRV).adapter = timeAdapter
        daysSnapHelper.attachToRecyclerView(requireView().findViewById(ResourceIds.daysRV))
        timeSnapHelper.attachToRecyclerView(requireView().findViewById(ResourceIds.timeRV))
        addScrollListeners()

        // Subscribed before currentSlotSubject, so both adapters already hold their lists when the
        // replayed starting slot is scrolled to.
        availableSlotsSubject.subscribe { availableSlots ->
            submitDays(availableSlots)
            submitTimes(availableSlots)
        }.addTo(disposables)

        currentSlotSubject.subscribe { selectedSlot ->
            scrollToSlot(selectedSlot.value)
        }.addTo(disposables)

        // True while either wheel is moving; the 100 ms debounce keeps the button from flickering
        // between two quick scrolls.
        Observable.combineLatest(daysScrollingSubject, timesScrollingSubject, BiFunction<Boolean, Boolean, Boolean> { isScrolling1, isScrolling2 ->
            isScrolling1 || isScrolling2
        })
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribeOnUINext { isScrolling ->
                requireView().findViewById<PepperButton>(ResourceIds.applyBtn).isEnabled = !isScrolling
            }.addTo(disposables)

        requireView().findViewById<PepperButton>(ResourceIds.applyBtn).setOnClickListener {
            confirmSelection()
        }
    }

    /**
     * Builds the day wheel: an optional ASAP entry first, then one entry per calendar day in the
     * order slots arrive. For slots Mon 10:00, Mon 11:00 and Tue 09:00, the result is [Mon 10:00,
     * Tue 09:00], each carrying the start of its group's first slot.
     */
    private fun submitDays(slots: List<TimeSlot>) {
        val result = ArrayList<TimeSlotAdapter.TimeSlotDay>()
        // TimeSlot.FIRST stands for ASAP. When it is present, the ASAP day always takes position 0.
        if (slots.any { it == TimeSlot.FIRST }) {
            result.add(TimeSlotAdapter.TimeSlotDay.asap)
        }
        // groupBy keeps first-seen order and never yields an empty group, so getOrNull(0) always
        // finds a slot.
        slots.filter { it != TimeSlot.FIRST }
            .groupBy {
                it.start[Calendar.DAY_OF_YEAR]
            }.mapNotNull { it.value.getOrNull(0) }
            .forEach { result.add(TimeSlotAdapter.TimeSlotDay(it.start)) }
        // The 1 px scroll, posted after the list is committed, passes through scrollVerticallyBy
        // and the scroll listeners, so centre scaling and wheel syncing run once for the new
        // items.
        dayAdapter.submitList(result) {
            val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.daysRV)
            recyclerView.post { recyclerView.scrollBy(0, 1) }
        }
    }

    private fun submitTimes(timeSlots: List<TimeSlot>) {
        timeAdapter.submitList(timeSlots) {
            val rv = requireView().findViewById<RecyclerView>(ResourceIds.timeRV)
            rv.post { rv.scrollBy(0, 1) }
        }
    }

    /**
     * Days missing from the current list are ignored rather than scrolled to.
     */
    private fun scrollToDay(day: TimeSlotAdapter.TimeSlotDay) {
        val position = dayAdapter.currentList.indexOf(day)
        if (position != -1) {
            requireView().findViewById<RecyclerView>(ResourceIds.daysRV).apply {
                smoothScrollToPosition(position)
            }
        }
    }

    private fun scrollToTimeSlot(slot: TimeSlot) {
        val position = timeAdapter.currentList.indexOf(slot)
        if (position != -1) {
            requireView().findViewById<RecyclerView>(ResourceIds.timeRV).apply {
                smoothScrollToPosition(position)
            }
        }
    }

    /**
     * Jumps both wheels to the slot without animation, and only for a wheel that is idle; the
     * listeners are detached while the jumps are scheduled.
     */
    private fun scrollToSlot(slot: TimeSlot?) {
        if (slot == null) return
        removeScrollListeners()
        requireView().findViewById<RecyclerView>(ResourceIds.timeRV).apply {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                post {
                    requireView().findViewById<RecyclerView>(ResourceIds.timeRV)
                        .scrollToPosition(timeAdapter.currentList.indexOf(slot))
                }
            }
        }
        requireView().findViewById<RecyclerView>(ResourceIds.daysRV).apply {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                post {
                    // ASAP maps to the ASAP day entry; any other slot maps to the first non-ASAP
                    // day on the same date as the slot's start.
                    val isASAP = slot == TimeSlot.FIRST
                    val index = when (isASAP) {
                        true -> {
                            dayAdapter.currentList.indexOfFirst { it == TimeSlotAdapter.TimeSlotDay.asap }
                        }

                        false -> {
                            dayAdapter.currentList
                                .indexOfFirst { it != TimeSlotAdapter.TimeSlotDay.asap && DateFormatter.isSameDay(it.day, slot.start) }
                        }
                    }
                    requireView().findViewById<RecyclerView>(ResourceIds.daysRV).scrollToPosition(index)
                }
            }
        }
        addScrollListeners()
    }

    /**
     * Moves the day wheel to match the centred time slot. For example, with Monday centred on the
     * day wheel and Tue 09:00 centred on the time wheel, the second branch finds Tuesday's index.
     * Setting isDayScrollPending stops scrollTimesToNearest from reacting to the day wheel while
     * it settles.
     */
    private fun scrollDaysToNearest() {
        if (isTimeScrollPending) return
        val snappedDay = findSnappedDay() ?: return
        val snappedTimeSlot = findSnappedTimeSlot() ?: return
        val isASAP = snappedTimeSlot == TimeSlot.FIRST
        // -1 means the wheels already agree, or no matching day exists; either way nothing is
        // scrolled.
        val index = when {
            isASAP && snappedDay != TimeSlotAdapter.TimeSlotDay.asap -> {
                dayAdapter.currentList.indexOfFirst { it == TimeSlotAdapter.TimeSlotDay.asap }
            }

            !isASAP && (snappedDay == TimeSlotAdapter.TimeSlotDay.asap || !DateFormatter.isSameDay(snappedDay.day, snappedTimeSlot.start)) -> {
                dayAdapter.currentList.indexOfFirst { it != TimeSlotAdapter.TimeSlotDay.asap && DateFormatter.isSameDay(it.day, snappedTimeSlot.start) }
            }

            else -> -1
        }
        if (index != -1) {
            isDayScrollPending = true
            requireView().findViewById<RecyclerView>(ResourceIds.daysRV).smoothScrollToPosition(index)
        }
    }

    /**
     * Mirrors scrollDaysToNearest in the other direction. When the centred day and slot disagree,
     * the time wheel moves to the first slot of that day, or to the ASAP slot when the ASAP day is
     * centred.
     */
    private fun scrollTimesToNearest() {
        if (isDayScrollPending) return
        val snappedDay = findSnappedDay() ?: return
        val snappedTimeSlot = findSnappedTimeSlot() ?: return
        val isASAPDay = snappedDay == TimeSlotAdapter.TimeSlotDay.asap
        val index = when {
            isASAPDay && snappedTimeSlot != TimeSlot.FIRST -> {
                timeAdapter.currentList.indexOfFirst { it == TimeSlot.FIRST }
            }

            !isASAPDay && (snappedTimeSlot == TimeSlot.FIRST || !DateFormatter.isSameDay(snappedDay.day, snappedTimeSlot.start)) -> {
                timeAdapter.currentList.indexOfFirst { it != TimeSlot.FIRST && DateFormatter.isSameDay(it.start, snappedDay.day) }
            }

            else -> -1
        }
        if (index != -1) {
            isTimeScrollPending = true
            requireView().findViewById<RecyclerView>(ResourceIds.timeRV).smoothScrollToPosition(index)
        }
    }

    // Fraction (1 = fully centered) of how close the view is to its snap position
    private fun calculateSnapFraction(view: View, snapHelper: SnapHelper, recyclerView: RecyclerView): Float {
        // distances[1] is the vertical distance to the snap point, divided by the item's height
        // and rounded away from zero to two decimals. A distance of 11.3 px on a 100 px item gives
        // 0.113, rounded to 0.12, so the fraction is 0.88.
        val layoutManager = recyclerView.layoutManager!!
        val distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)!!
        val distance = distances[1].toDouble()
        return 1 - abs(
            BigDecimal(
                distance / view.height.toDouble()
            ).setScale(2, RoundingMode.UP).toFloat()
        )
    }

    /**
     * Returns null when no view is snapped, when it is less than 90% centred, or when its adapter
     * position lies outside the list.
     */
    private fun findSnappedDay(): TimeSlotAdapter.TimeSlotDay? {
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.daysRV)
        val snappedView = daysSnapHelper.findSnapView(recyclerView.layoutManager)
        return if (snappedView != null) {
            val snapFraction = calculateSnapFraction(snappedView, daysSnapHelper, recyclerView)
            // 0.9 requires the item's centre to be within about a tenth of its height of the snap
            // point.
            if (snapFraction < 0.9f) return null
            val snappedPos = recyclerView.getChildAdapterPosition(snappedView)
            dayAdapter.currentList.getOrNull(snappedPos)
        } else null
    }

    private fun findSnappedTimeSlot(): TimeSlot? {
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.timeRV)
        val snappedView = timeSnapHelper.findSnapView(recyclerView.layoutManager)
        return if (snappedView != null) {
            val snapFraction = calculateSnapFraction(snappedView, timeSnapHelper, recyclerView)
            if (snapFraction < 0.9f) return null
            val snappedPos = recyclerView.getChildAdapterPosition(snappedView)
            timeAdapter.currentList.getOrNull(snappedPos)
        } else null
    }

    /**
     * Does nothing when no slot is settled. isDismissed is set before dismissing, so the onDismiss
     * that follows does not also run onDismissCallback.
     */
    private fun confirmSelection() {
        currentSlotSubject.value?.value?.let { slot ->
            isDismissed = true
            onSlotPickedCallback?.invoke(slot)
            dismissAllowingStateLoss()
        }
    }

    private fun removeScrollListeners() {
        requireView().findViewById<RecyclerView>(ResourceIds.daysRV).removeOnScrollListener(daysScrollListener)
        requireView().findViewById<RecyclerView>(ResourceIds.timeRV).removeOnScrollListener(timesScrollListener)
    }

    /**
     * A cancel by back press or outside tap can be followed by onDismiss; the flag keeps
     * onDismissCallback to a single call.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!isDismissed) {
            isDismissed = true
            onDismissCallback?.invoke()
        }
    }

    /**
     * Pins the window to the bottom edge and reuses the bottom-sheet enter and exit animation
     * style from the Stripe Android library's resources.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.attributes?.windowAnimations =
                com.stripe.android.R.style.Animation_Design_BottomSheetDialog
        }
    }

    /**
     * Vertical layout manager for the wheels: children shrink and fade with distance from the
     * centre, and equal top and bottom padding lets the first and last items reach it.
     */
    class CenteredLinearLayoutManager(context: Context) :
        LinearLayoutManager(context, VERTICAL, false) {

        override fun scrollVerticallyBy(
            dy: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
        ): Int {
            // Scaling runs before the scroll is applied, so it reflects positions from before this
            // dy; the next scroll or layout brings it up to date.
            applyCenterScaling()
            return super.scrollVerticallyBy(dy, recycler, state)
        }

        private fun applyCenterScaling() {
            // Worked example: height 400 gives centerY 200 and maxDist 180. A child centred at 290
            // is 90 away, a ratio of 0.5, giving scale 0.925 and alpha 0.7. From 180 away onward,
            // the values stop at scale 0.85 and alpha 0.4.
            val centerY = height / 2f
            val maxDist = centerY * 0.9f  // Adjust this value to fade more or less
            val midFactor = 0.15f         // How much to shrink (0.0 = no shrink, 0.15 = 15%)
            val alphaFactor = 0.6f        // How much to fade (0.0 = no fade, 0.6 = 60%)

            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                val childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                val distanceFromCenter = abs(centerY - childCenter)
                val clampedDist = if (distanceFromCenter > maxDist) maxDist else distanceFromCenter

                val scale = 1f - (clampedDist / maxDist) * midFactor
                val alpha = 1f - (clampedDist / maxDist) * alphaFactor

                child.scaleX = scale
                child.scaleY = scale
                child.alpha = alpha
            }
        }

        override fun onLayoutCompleted(state: RecyclerView.State?) {
            val firstView = if (childCount > 0) getChildAt(0) else null
            if (firstView != null) {
                // Pad the list so the first and last items can reach the center
                val firstViewHeight = firstView.height
                // Uses the first child's height for both ends. A 400 px list with 80 px items gets
                // 160 px of padding, placing an end item's centre at 200.
                val lastViewPadding = (height / 2) - (firstViewHeight / 2)
                val lastViewPaddingLowerView = (firstView.parent as? View)?.paddingTop ?: 0
                // Padding is reset only when it differs from the current top padding, so the
                // layout pass that setPadding triggers does not repeat forever; the negative
                // scroll then shifts the content by the same amount.
                if (lastViewPadding != lastViewPaddingLowerView) {
                    (firstView.parent as? View)?.setPadding(
                        0,
                        lastViewPadding,
                        0,
                        lastViewPadding
                    )
                    (firstView.parent as? View)?.scrollBy(0, -lastViewPadding)
                }
                applyCenterScaling()
                super.onLayoutCompleted(state)
            }
        }
    }

    private fun addScrollListeners() {
        requireView().findViewById<RecyclerView>(ResourceIds.daysRV).addOnScrollListener(daysScrollListener)
        requireView().findViewById<RecyclerView>(ResourceIds.timeRV).addOnScrollListener(timesScrollListener)
    }

    /**
     * Widens the window to full width with wrap-content height each time the dialog resumes.
     */
    override fun onResume() {
        super.onResume()
        val dialog = dialog
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isDismissed) {
            isDismissed = true
            onDismissCallback?.invoke()
        }
    }

    /**
     * Listeners and subscriptions are released before the view goes; clear rather than dispose
     * keeps the composite usable if the view is created again.
     */
    override fun onDestroyView() {
        removeScrollListeners()
        disposables.clear()
        super.onDestroyView()
    }

    companion object Factory {

        fun create(
            currentSlot: TimeSlot?,
            availableSlots: List<TimeSlot>,
            prepTimePadding: Int?,
            onSlotPickedCallback: (TimeSlot) -> Unit,
            onDismissCallback: (() -> Unit)? = null
        ): TimeSlotPickerFragment {
            // Only the slots and the optional padding go into the arguments; both callbacks are
            // set as plain fields on the new instance.
            val args = Bundle(2).apply {
                putParcelable("current_slot", currentSlot)
                putParcelableArray("available_slots", availableSlots.toTypedArray())
                if (prepTimePadding != null && prepTimePadding > 0)
                    putInt("prep_time_padding", prepTimePadding)
            }
            return TimeSlotPickerFragment().apply {
                arguments = args
                this.onSlotPickedCallback = onSlotPickedCallback
                this.onDismissCallback = onDismissCallback
            }
        }

    }
}
