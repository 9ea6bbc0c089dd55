/*
 * Runs the pre-order and order-to-table flow in one activity: the companion builds launch intents,
 * and onCreate passes their extras (or a saved bundle using the same keys) to
 * presenter.loadLocation. setupHeader binds a caller's header layout to the presenter's location
 * stream and the use case's time-slot and basket streams. Those subscriptions live in one
 * CompositeDisposable, which is cleared at the start of each setupHeader call and in onDestroy.
 * When a chosen slot is unavailable, showSlots and showTimeSlotPicker call each other until the
 * user picks a slot or leaves.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.elnono.tenants.lostcoffee.R
import app.ui.base.BaseMvpActivity
import app.judo.util.Optional
import app.judo.util.AppExtensionsKt.setVisible
import app.judo.util.AppExtensionsKt.subscribeOnUINext
import app.judo.util.subscribeOnUINextWithError
import app.core.AppResources
import app.core.TenantSettingsRepository
import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase
import app.preorder.PreOrderPresenter
import app.preorder.PreOrderView
import app.ui.timeslot.TimeSlotPickerFragment
import app.filter.model.OrderHelper
import app.filter.model.TimeSlot
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import app.placeholder.Placeholder
import app.ui.dialog.DialogType
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderScenario
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class PreOrderOC2Activity : BaseMvpActivity<PreOrderView, PreOrderPresenter>(R.layout.activity_preorder_oc2),
    PreOrderView {

    companion object {
        /**
         * Every public start method goes through here. The five extra keys must stay identical to
         * the ones read in onCreate and written in onSaveInstanceState, because both paths feed
         * the same loadLocation call.
         */
        private fun createIntent(
            context: Context,
            scenario: OrderScenario = OrderScenario.PREORDER,
            location: Location,
            tableId: String? = null,
            deliveryLocation: String? = null,
            orderId: String? = null
        ): Intent {
            val intent = Intent(context, PreOrderOC2Activity::class.java)
            // Only the location's _id travels, not the Location object. onCreate reads it back
            // with getString(...) as String, so it expects a non-null value.
            intent.putExtra("location", location._id)
            // OrderScenario is stored as a Serializable extra, and onCreate casts
            // getSerializable("mode") back to OrderScenario.
            intent.putExtra("mode", scenario)
            intent.putExtra("tableId", tableId)
            intent.putExtra("deliveryLocation", deliveryLocation)
            intent.putExtra("orderId", orderId)

            return intent
        }

        fun startPreOrder(
            context: Context,
            location: Location
        ) {
            context.startActivity(createIntent(
                context,
                scenario = OrderScenario.PREORDER,
                location = location
            ))
        }

        /**
         * Unlike startPreOrder, this passes tableId and orderId. deliveryLocation is left null.
         */
        fun startTableOrder(
            context: Context,
            location: Location,
            tableId: String?,
            orderId: String?
        ) {
            context.startActivity(createIntent(
                context,
                scenario = OrderScenario.ORDER_TO_TABLE,
                location = location,
                tableId = tableId,
                deliveryLocation = null,
                orderId = orderId
            ))
        }

        /**
         * Delivery orders also use ORDER_TO_TABLE. They differ from table orders only by carrying
         * deliveryLocation and leaving orderId unset.
         */
        fun startDeliveryOrder(
            context: Context,
            location: Location,
            tableId: String?,
            deliveryLocation: String?
        ) {
            context.startActivity(createIntent(
                context,
                scenario = OrderScenario.ORDER_TO_TABLE,
                location = location,
                tableId = tableId,
                deliveryLocation = deliveryLocation
            ))
        }
    }

    @Inject
    lateinit var preOrderUseCase: PreOrderUseCase

    @Inject
    lateinit var resourceManager: AppResources

    @Inject
    lateinit var configDataManager: TenantSettingsRepository

    /**
     * createView returns this, so the activity itself acts as the PreOrderView.
     */
    private val activityView = this
    private val fragmentContainerId = R.id.fragmentContainer
    private val screenTag = "PreOrderOC2Activity"

    private val disposables = CompositeDisposable()

    override fun getScreenName() = screenTag

    /**
     * This returns the fragment container id, not a layout resource. The layout itself goes to the
     * superclass constructor.
     */
    override fun getLayoutId() = fragmentContainerId

    override fun initViews() {
        // The menu is pushed only when no fragment exists. After recreation, fragments restored by
        // the fragment manager are kept rather than stacked with a second menu.
        if (supportFragmentManager.fragments.isEmpty()) {
            navigationCallback.navigateToMenu()
        }
    }

    /**
     * A lack of slots is reported with the basket-invalidated dialog, not a slot list.
     */
    override fun showNoSlots() {
        showDialog(CustomDialog.newInstance(DialogType.DIALOG_PREORDER_BASKET_INVALIDATED))
    }

    override fun onBackStackEmpty() {

    }

    override fun createView() = activityView

    /**
     * The title is hidden and elevation is forced to 0 after uiDecorator styling, so the decorator
     * cannot add a shadow.
     */
    fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        uiDecorator.styleToolbar(toolbar)
        toolbar?.elevation = 0f
    }

    /**
     * Binds the shared header inside [layout]: toolbar, location name, table number and pickup time.
     */
    fun setupHeader(
        layout: ViewGroup,
        highlightPickup: Boolean = false,
        showActionToolbar: Boolean = false
    ) {
        // Subscriptions from an earlier setupHeader call are dropped first. Otherwise a previous
        // layout's views would keep receiving location and slot updates.
        disposables.clear()

        setupToolbar(layout.findViewById<Toolbar>(R.id.toolbar))
        val logoBack = layout.findViewById<AppCompatImageView>(R.id.logoIv)
        uiDecorator.tintImage(logoBack)

        uiDecorator.styleTextAndLinks(layout.findViewById<CustomFontTextView>(R.id.locationNameTv))
        uiDecorator.styleTextAndLinks(layout.findViewById<DefaultFontTextView>(R.id.tableNumberTv))

        subscribeOnUINext(presenter.observeLocation()) {
            val deliveryLocation: TextView = layout.findViewById(R.id.locationNameTv)
            deliveryLocation.text = it.title
        }.addTo(disposables)

        val scenario = presenter.scenario

        // The table line appears only for ORDER_TO_TABLE with a non-blank presenter.locationId,
        // which onSaveInstanceState stores under "tableId". For example, locationId "12" is
        // formatted into label_table_number_placeholder through Placeholder.withTableNumber("12").
        if (scenario == OrderScenario.ORDER_TO_TABLE && presenter.locationId.isNullOrBlank().not()) {
            setVisible(layout.findViewById<DefaultFontTextView>(R.id.tableNumberTv), true)
            layout.findViewById<TextView>(R.id.tableNumberTv).text =
                getString(
                    R.string.label_table_number_placeholder,
                    Placeholder.companion.withTableNumber(presenter.locationId ?: "")
                )
        } else {
            setVisible(layout.findViewById<DefaultFontTextView>(R.id.tableNumberTv), false)
            // Text is cleared so a reused layout does not show a table number from an earlier
            // scenario.
            layout.findViewById<TextView>(R.id.tableNumberTv).text = null
        }

        if (scenario == OrderScenario.PREORDER) {
            // When highlighted, the pickup line gets a tinted clock icon, link styling and bold
            // text. Otherwise the icon is removed and plain styling is restored.
            if (highlightPickup) {
                val icon = resourceManager.getMutableDrawable(R.drawable.ic_access_time_white)
                layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv)
                    .setCompoundDrawablesWithIntrinsicBounds(uiDecorator.tintDrawable(icon), null, null, null)
                uiDecorator.styleLinkText(layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv))
                layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv).setBold(true)
            } else {
                layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                uiDecorator.styleTextAndLinks(layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv))
                layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv).setBold(false)
            }

            setVisible(layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv), true)
            // This no-slot text shows until the combined stream below emits its first value.
            layout.findViewById<TextView>(R.id.pickupTimeTv).text = resourceManager.getString(R.string.preorder_timeslot_picker_no_current)

            // combineLatest emits only after both selectedTimeSlot and basketItems have emitted,
            // then again whenever either changes. The basket list is ignored, but it still
            // triggers a refresh, so the description is rebuilt with the current basketQuantity
            // when the basket changes. An empty Optional falls back to the no-slot string.
            Observable
                .combineLatest(
                    preOrderUseCase.selectedTimeSlot,
                    preOrderUseCase.basketItems,
                    BiFunction<Optional<TimeSlot>, List<OrderV4Item>, String> { selectedSlotOptional, _ ->
                        if (selectedSlotOptional.isPresent) {
                            OrderHelper.describeSlot(
                                selectedSlotOptional.value,
                                resourceManager,
                                configDataManager,
                                preOrderUseCase.basketQuantity
                            )
                        } else {
                            resourceManager.getString(R.string.preorder_timeslot_picker_no_current)
                        }
                    }
                )
                .subscribeOnUINextWithError(
                    {
                        layout.findViewById<TextView>(R.id.pickupTimeTv).text = it
                    }, {
                        // Errors are only printed, so the pickup text keeps the last value it
                        // received.
                        it.printStackTrace()
                    }
                )
                .addTo(disposables)
        } else {
            setVisible(layout.findViewById<DefaultFontTextView>(R.id.pickupTimeTv), false)
        }

        // The action toolbar container's visibility follows showActionToolbar on every call, not
        // only when it is true.
        setVisible(layout.findViewById<FrameLayout>(R.id.actionToolbarContainer), showActionToolbar)
    }

    /**
     * index is passed on as prepTimePadding. A picked slot goes to presenter.selectSlot, while
     * dismissing reopens the not-available dialog with the same slots and index.
     */
    private fun showTimeSlotPicker(slots: List<TimeSlot>, index: Int) {
        TimeSlotPickerFragment.create(
            null,
            availableSlots = slots,
            prepTimePadding = index,
            onSlotPickedCallback = {
                presenter.selectSlot(it)
            },
            onDismissCallback = {
                showSlots(slots, index)
            }
        ).show(supportFragmentManager, "TimeSlotPickerFragment")
    }

    override fun showGeneralError(message: String) {
        showRestError(message)
    }

    /**
     * The dialog cannot be cancelled, so its button, which finishes the activity, is the only way
     * out.
     */
    override fun showFatalError(message: String) {
        showDialog(
            CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, message).apply {
                setButtonOneListener(View.OnClickListener {
                    finish()
                })
                setCancelable(false)
            }
        )
    }

    // Back only pops fragments; on the root fragment it is ignored.
    override fun onBackPressed() {
        if (!fragmentNavigationManager.isBackStackEmpty) {
            fragmentNavigationManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bundle wins over the launch extras because both use the same keys. If neither
        // exists, there is nothing to load and the activity finishes.
        val bundle = savedInstanceState ?: intent.extras
        if (bundle != null) {
            presenter.loadLocation(
                bundle.getString("location") as String,
                bundle.getSerializable("mode") as OrderScenario,
                bundle.getString("tableId"),
                bundle.getString("deliveryLocation"),
                bundle.getString("orderId")
            )
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Header subscriptions are released so the streams stop writing into the destroyed views.
        disposables.clear()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // blockingFirst blocks the main thread until the presenter's location stream emits at
        // least once. The keys match the intent extras so that onCreate reads a restored bundle
        // the same way. "orderId" is copied from the launching intent so a recreated activity keeps it.
        outState.putSerializable("location", presenter.observeLocation().blockingFirst()._id)
        // The scenario comes from presenter.orderScenario here, while setupHeader reads
        // presenter.scenario.
        outState.putSerializable("mode", presenter.orderScenario)
        outState.putString("tableId", presenter.locationId)
        // The delivery location saved under "deliveryLocation" is taken from presenter.title, not
        // from the launching intent.
        outState.putString("deliveryLocation", presenter.title)
        outState.putString("orderId", intent.getStringExtra("orderId"))
        super.onSaveInstanceState(outState)
    }

    /**
     * The non-cancellable dialog offers two exits. Button one opens the slot picker, and button
     * two finishes the activity.
     */
    override fun showSlots(availableSlots: List<TimeSlot>, index: Int) {
        showDialog(
            CustomDialog.newInstance(DialogType.DIALOG_PREORDER_TIME_SLOT_NOT_AVAILABLE).apply {
                setButtonOneListener(View.OnClickListener {
                    showTimeSlotPicker(availableSlots, index)
                })
                setButtonTwoListener(View.OnClickListener {
                    finish()
                })
                setCancelable(false)
            }
        )
    }
}
