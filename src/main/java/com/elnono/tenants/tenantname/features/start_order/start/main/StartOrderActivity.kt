/*
 * Runs the start-order screen in one of two modes, OTT or PAT, read from the "order_mode" extra
 * and passed to the presenter. initViews styles the toolbar, footer and bottom sheet. It then does
 * one of two things, depending on presenter.hasSelectedTime(). Either it shows an NFC prompt with
 * the manual-entry fragment in a collapsible sheet, or it shows the manual-entry fragment
 * full-screen with the sheet hidden. Sheet callbacks swap the footer and header as the sheet
 * slides, and they unwind the manual-entry child back stack on collapse. The presenter reports
 * back through the StartOrderView overrides, which mostly open dialogs; validateCode wraps a
 * confirm dialog in a Single.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import com.dorvono.peppersdk.model.locations.Location
import app.ui.base.BaseMvpActivity
import app.judo.util.hideKeyboard
import app.judo.util.setVisible
import app.core.AnalyticsManager
import app.core.NfcHelper
import app.pepper.events.AppEvents
import app.entry.launch.StartRequest
import app.features.startorder.PaymentType
import app.features.startorder.StartOrderPresenterBase
import app.features.startorder.StartOrderView
import app.locations.select.StartOrderToTableManualFragment
import app.ui.nfc.NfcPromptFragment
import app.placeholder.Placeholder
import app.ui.dialog.DialogType
import app.util.UiUtils
import app.util.ViewAnimator
import com.squareup.otto.Subscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class StartOrderActivity : BaseMvpActivity<StartOrderView, StartOrderPresenterBase>(R.layout.activity_start_order_table), StartOrderView {

    override fun createView() = this
    override fun getScreenName() = "StartOrderActivity"

    private var orderMode: Int = 0

    override fun getLayoutId(): Int = orderMode

    override fun onBackStackEmpty() {
    }

    private var toolbarHelper: NfcHelper? = null

    /**
     * Each of these getters calls findViewById on every access and uses !!, so it throws if the
     * layout lacks the id.
     */
    private val toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
    private val footerHeader get() = findViewById<View>(R.id.footerHeader)!!
    private val footerHeaderTv get() = findViewById<TextView>(R.id.footerHeaderTv)!!
    private val footer_table_icon get() = findViewById<android.widget.ImageView>(R.id.footer_table_icon)!!
    private val bottomSheetHeader get() = findViewById<View>(R.id.bottomSheetHeader)!!
    private val bottomSheetHeaderTv get() = findViewById<TextView>(R.id.bottomSheetHeaderTv)!!
    private val bottomSheetContainer get() = findViewById<com.google.android.material.card.MaterialCardView>(R.id.bottomSheetContainer)!!
    private val expandArrow get() = findViewById<android.widget.ImageView>(R.id.expandArrow)!!
    private val mainFragmentContainerParent get() = findViewById<View>(R.id.mainFragmentContainerParent)!!
    /**
     * Starts as null, so the first updateSheetVisibility call, with false from initViews, is never
     * skipped by its equality guard.
     */
    private var footerExpanded: Boolean? = null

    override fun initViews() {

        // finish() does not return, so with no "order_mode" extra the rest of initViews still runs
        // with a null orderType: the text setup below is skipped and null reaches the fragment
        // factory.
        val orderType = intent.getParcelableExtra<PaymentType>("order_mode")
        if (orderType == null) {
            finish()
        } else {
            presenter.setOrderType(orderType)
            // Runs after setOrderType, so the presenter already has the order type when a
            // deep-linked location is selected.
            handleDeepLink(intent)
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // One listener serves both the collapsed footer and the expanded header, so tapping either
        // one toggles the sheet.
        val sheetListener = View.OnClickListener { toggleBottomSheet() }
        footerHeader.setOnClickListener(sheetListener)
        bottomSheetHeader.setOnClickListener(sheetListener)

        // Shows the footer and hides the sheet header before the slide callback is attached.
        updateSheetVisibility(false)
        attachSheetCallback()

        findViewById<TextView>(R.id.title)?.let { uiDecorator.styleLinks(it) }
        uiDecorator.styleToolbar(toolbar)
        uiDecorator.styleStatusBar(this)
        uiDecorator.styleLinks(footerHeaderTv)
        uiDecorator.styleLinks(bottomSheetHeaderTv)
        uiDecorator.tintImage(footer_table_icon)
        bottomSheetContainer.setCardBackgroundColor(uiDecorator.uiSettings.anchorBackgroundAdjusted)
        expandArrow.imageTintList = ColorStateList.valueOf(uiDecorator.uiSettings.anchorTextColour)

        // Only OTT and PAT set texts; any other mode keeps the layout's default strings.
        if (orderType != null) {
            when (orderType) {
                PaymentType.OTT -> {
                    findViewById<TextView>(R.id.title)?.setText(R.string.start_order_title)
                    footerHeaderTv.setText(R.string.start_order_to_table_footer)
                    bottomSheetHeaderTv.setText(R.string.start_order_to_table_manual_sheet_title)
                }
                PaymentType.PAT -> {
                    findViewById<TextView>(R.id.title)?.setText(R.string.start_pat_title)
                    footerHeaderTv.setText(R.string.start_pat_footer)
                    bottomSheetHeaderTv.setText(R.string.start_pat_manual_sheet_title)
                }
                else -> null
            }
        }

        val defaultLocation = intent?.getStringExtra("default_location")

        val transition = supportFragmentManager.beginTransaction()
        // Both branches tag the manual fragment "StartOrderToTableManualFragment", so
        // popManualEntryFragment finds it whether it sits in the sheet or in the main container.
        if (presenter.hasSelectedTime()) {
            // Keep the main content clear of the collapsed bottom sheet
            (mainFragmentContainerParent.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin =
                BottomSheetBehavior.from(bottomSheetContainer).peekHeight
            transition.replace(R.id.mainFragmentContainer, NfcPromptFragment.newInstance(), "NFCPromptFragment")
            transition.replace(R.id.secondaryFragmentContainer, StartOrderToTableManualFragment.newInstance(orderType, defaultLocation), "StartOrderToTableManualFragment")
        } else {
            bottomSheetContainer.setVisible(false)
            transition.replace(R.id.mainFragmentContainer, StartOrderToTableManualFragment.newInstance(orderType, defaultLocation), "StartOrderToTableManualFragment")
        }
        transition.commit()
    }

    private fun toggleBottomSheet() {
        // Only expanded and collapsed are flipped; dragging, settling or hidden states are written
        // back unchanged, so a tap mid-animation does nothing.
        val sheetBehavior = BottomSheetBehavior.from(bottomSheetContainer)
        val newState = when (sheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetBehavior.STATE_EXPANDED
            else -> sheetBehavior.state
        }
        sheetBehavior.state = newState
    }

    private fun updateSheetVisibility(visible: Boolean) {
        // onSlide fires many times per drag, and this guard means the transition and colour
        // animation run once per crossing of the halfway point, not on every frame.
        if (footerExpanded == visible) return
        footerExpanded = visible

        // Animating the parent over 150 ms makes the header/footer visibility swap below fade
        // rather than jump.
        TransitionManager.beginDelayedTransition(bottomSheetHeader.parent as ViewGroup, AutoTransition().setDuration(150))
        bottomSheetHeader.setVisible(visible)
        footerHeader.setVisible(!visible)
        // Animates from the card's current colour to anchorBackgroundColour when the header shows,
        // or back to anchorBackgroundAdjusted when the footer shows.
        ViewAnimator.animateCardColor(bottomSheetContainer, bottomSheetContainer.cardBackgroundColor.defaultColor, if (visible) uiDecorator.uiSettings.anchorBackgroundColour else uiDecorator.uiSettings.anchorBackgroundAdjusted, 150)
    }

    fun attachSheetCallback() {
        val sheetBehavior = BottomSheetBehavior.from(bottomSheetContainer)
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                // The sheet header replaces the footer once the sheet is more than half open
                when {
                    // slideOffset runs from 0 at collapsed to 1 at expanded: 0.3 keeps the footer
                    // and 0.7 shows the header. Exactly 0.5 matches this first branch, and
                    // negative offsets below the peek height match neither branch, so nothing
                    // changes for them.
                    slideOffset >= 0f && slideOffset <= 0.5f -> updateSheetVisibility(false)
                    slideOffset >= 0.5f && slideOffset <= 1f -> updateSheetVisibility(true)
                }
            }


            // On collapse, any step pushed inside the manual-entry fragment is undone and the
            // keyboard is closed, so the sheet reopens at its first step.
            override fun onStateChanged(view: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    popManualEntryFragment()
                    hideKeyboard()
                }
            }
        })
    }

    override fun showError(reason: String?) {
        showRestError(reason ?: getString(R.string.error_abstract))
    }

    override fun hideLoading() {

    }


    /**
     * A null or blank title restores the mode's default texts; otherwise it sets both the title
     * and the sheet header, and the footer text stays as it was.
     */
    override fun onTitleChanged(title: String?) {
        if (title.isNullOrBlank()) {
            setDefaultHeaderTitle()
        } else {
            findViewById<TextView>(R.id.title)?.text = title
            bottomSheetHeaderTv.text = title
        }
    }

    override fun checkAvailability(locationName: String, table: String?): Single<Boolean> {
        return Single.just(true)
    }

    fun setDefaultHeaderTitle() {
        // Reads the extra again rather than keeping it, and leaves the footer text untouched.
        val orderType = intent.getParcelableExtra<PaymentType>("order_mode")
        if (orderType != null) {
            when (orderType) {
                PaymentType.OTT -> {
                    findViewById<TextView>(R.id.title)?.setText(R.string.start_order_title)
                    bottomSheetHeaderTv.setText(R.string.start_order_to_table_manual_sheet_title)
                }
                PaymentType.PAT -> {
                    findViewById<TextView>(R.id.title)?.setText(R.string.start_pat_title)
                    bottomSheetHeaderTv.setText(R.string.start_pat_manual_sheet_title)
                }
                else -> null
            }
        }
    }

    /**
     * Returns true only when the manual fragment exists and its child back stack has entries; then
     * exactly one entry is popped synchronously.
     */
    private fun popManualEntryFragment(): Boolean {
        val containerFragment = this.supportFragmentManager.findFragmentByTag("StartOrderToTableManualFragment") as StartOrderToTableManualFragment?
        if (containerFragment != null) {
            val fragManager = containerFragment.childFragmentManager
            if (fragManager.backStackEntryCount > 0) {
                fragManager.popBackStackImmediate()
                return true
            }
        }
        return false
    }

    /**
     * Back steps through three levels. It first pops a manual-entry step, then collapses an open
     * sheet, and only then runs the default behaviour. For example, with one pushed step and the
     * sheet expanded, the first press pops the step and the second collapses the sheet.
     */
    override fun onBackPressed() {

        val wasHandled = popManualEntryFragment()

        if (!wasHandled) {
            val sheetBehavior = BottomSheetBehavior.from(bottomSheetContainer)
            if (sheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Go by the event type, not the method name: a ProfileEvent logs the analytics call and asks
     * the presenter to load locations.
     */
    @Subscribe
    fun onTakePhotoRequest(event: AppEvents.ProfileEvent) {
        AnalyticsManager.getInstance().logProfileAddPhotoTakePhotoPressed()
        presenter.loadLocations()
    }

    @Subscribe
    fun onChoosePhotoRequest(event: AppEvents.LogoutEvent) {
        AnalyticsManager.getInstance().logProfileAddPhotoChoosePhotoPressed()
        presenter.startOrder()
    }

    fun handleDeepLink(intent: Intent) {
        // When no deep-link action was supplied, the extra reads back as null and nothing is
        // selected.
        val action: StartRequest? = intent.getParcelableExtra("deep_link_action")
        if (action != null) {
            presenter.selectLocation(action)
        }
    }

    /**
     * setIntent is not called, so later getIntent() reads, as in setDefaultHeaderTitle, still see
     * the launch intent; only the deep link of the new intent is applied.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleDeepLink(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The warning dialog's second button goes on to a delivery pre-order for the same location,
     * carrying around and name unchanged.
     */
    override fun showLocationDetails(location: Location, around: String?, name: String?) {
        val dialog = CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_WARNING)
        dialog.setButtonTwoListener(View.OnClickListener {
            PreOrderOC2Activity.startDeliveryOrder(this@StartOrderActivity, location, around, name)
        })
        showDialog(dialog)
    }

    override fun showPATStartError(message: String?, hideTabOnDismiss: Boolean) {
        // With hideTabOnDismiss, dismissing the error dialog finishes the screen; otherwise no
        // callback is passed.
        val callback = if (hideTabOnDismiss) View.OnClickListener {
            finish()
        } else null

        UiUtils.instance.showRestErrorDialog(message ?: getString(R.string.error_abstract), supportFragmentManager, callback)
    }

    companion object Launcher {
        fun start(context: Context, mode: PaymentType, defaultLocation: String?) {
            context.startActivity(createIntent(context, mode, defaultLocation))
        }

        fun createIntent(context: Context, mode: PaymentType, defaultLocation: String?, deepLinkAction: StartRequest? = null): Intent {
            val intent = Intent(context, StartOrderActivity::class.java)
            // The mode is stored as a Parcelable so initViews and setDefaultHeaderTitle can read
            // it back with getParcelableExtra.
            intent.putExtra("order_mode", mode as Parcelable)
            intent.putExtra("default_location", defaultLocation)
            // The default null is stored as a null extra, which handleDeepLink reads back as no
            // action.
            intent.putExtra("deep_link_action", deepLinkAction as Parcelable?)
            return intent
        }
    }

    override fun showOrderNotFound(message: String, menuUrl: String) {

        // The second button opens menuUrl through the navigation callback, so the user can still
        // view the menu after the error.
        val dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, message)
        dialog.setButtonTwoText(getString(R.string.start_order_view_menu_btn))
        dialog.setButtonTwoListener {
            navigationCallback.openUrl(menuUrl)
        }

        showDialog(dialog)
    }

    override fun validateCode(locationName: String): Single<Boolean> {
        // Emits true for button one and false for button two. The dialog is shown when the Single
        // is subscribed, and disposing the subscription dismisses it if it is still added.
        return Single.create<Boolean> { emitter ->
            val dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_CONFIRM_OTT_START, getString(R.string.dialog_confirm_start_ott_body, Placeholder.withLocation(locationName)))
            dialog.setButtonOneListener(View.OnClickListener { _ ->
                emitter.onSuccess(true)
            })
            dialog.setButtonTwoListener(View.OnClickListener { _ ->
                emitter.onSuccess(false)
            })
            emitter.setCancellable {
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
            }
            // The dialog cannot be cancelled by back or an outside tap, so the Single only
            // completes through one of the two buttons or by disposal.
            dialog.setCancelable(false)
            showDialog(dialog)
        }.observeOn(AndroidSchedulers.mainThread())
    }
}
