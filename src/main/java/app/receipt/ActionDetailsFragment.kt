/*
 * Shows the details of one Action. onCreate passes the action from the fragment arguments to the
 * presenter. initViews then styles the views and subscribes to the presenter's streams, which fill
 * in the text fields and choose between a plain summary layout and a purchase breakdown. Each
 * subscription is registered with addDisposable. The views are looked up by extension properties
 * on every access through requireView, so they can only be used while the fragment's view exists.
 */
package app.receipt

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import app.cache.ActionFormatter
import app.core.TenantSettingsRepository
import app.ui.base.MvpFragment
import app.judo.util.setVisible
import app.judo.util.subscribeOnUINext
import app.judo.util.subscribeOnUINextWithError
import app.util.LocationUtils
import app.util.formatAmountWithCents
import app.util.loadImage
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.events.Action
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class ActionDetailsFragment : MvpFragment<ReceiptView, ReceiptPresenter>(),
        ReceiptView {

    /**
     * Pairs each latest action with the latest order-eligibility flag so that a single subscriber
     * can decide the layout from both values.
     */
    private object ActionOrderCombiner : BiFunction<Action, Boolean, Pair<Action, Boolean>> {
        override fun apply(action: Action, isOrder: Boolean) = Pair(action, isOrder)
    }

    companion object FACTORY {
        /**
         * The key "action" must match the one onCreate reads with getSerializable. Otherwise
         * onCreate gets null and the cast to Action fails.
         */
        fun newInstance(action: Action): ActionDetailsFragment {
            return ActionDetailsFragment().apply {
                arguments = bundleOf("action" to action)
            }
        }
    }

    @Inject
    lateinit var configDataManager: TenantSettingsRepository

    override fun getMvpView() = this
    /**
     * Starts as a blank space. It becomes the uppercased action title once actionSubject emits.
     */
    private var screenTitle = " "
    override fun getScreenTitle() = screenTitle

    override fun getLayoutId(): Int = R.layout.fragment_history_item_details

    override fun getScreenName(): String = "fragActionDetails"


    override fun sendEmail(subject: String, body: String) {
        // The chooser lets the user pick any app that handles ACTION_SEND with a text/html type.
        // The subject and body are used exactly as the caller passes them.
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/html"
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        i.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(i, "Email:"))
    }

    override fun initViews() {

        title.setTextColor(uiDecorator.uiSettings.anchorBackgroundColour)
        address.setTextColor(uiDecorator.uiSettings.anchorBackgroundColour)
        // The overlay is tinted with the anchor text colour at alpha 0xB2, which is 178 of 255, or
        // about 70% opaque.
        overlay.backgroundTintList = ColorStateList.valueOf(
                ColorUtils.setAlphaComponent(uiDecorator.uiSettings.anchorTextColour, 0xB2))

        uiDecorator.apply {
            applyBackground(container)
            styleButtonText(emailButton)
            styleTextAndLinks(actionImage)
            styleTextAndLinks(dateText)
            styleTextAndLinks(details)
            styleTextAndLinks(subtotal)
            styleTextAndLinks(vat)
            styleTextAndLinks(tip)
            styleTextAndLinks(total)
            styleTextAndLinks(fromBalance)
        }

        // The email button is shown only while the presenter reports the action as monetary.
        addDisposable(presenter.isMonetary.subscribeOnUINext { emailButton.setVisible(it) })
        // When the optional location is empty, the address text is set to null and shows nothing.
        // On error, the throwable's message is shown, or a generic error string if the message is
        // null.
        addDisposable(presenter.locations.subscribeOnUINextWithError(
                {
                    val optional = it
                    val location = optional.value
                    address.text = location?.address?.address
                }, { throwable -> showRestError(throwable.message ?: resourceManager.getString(R.string.error_abstract)) }))
        addDisposable(presenter.dateText.subscribeOnUINext { dateText.text = it })

        // After the screen title changes, notifyActivityScreen is called so that the host re-reads
        // getScreenTitle.
        addDisposable(presenter.actionSubject.subscribeOnUINext { action ->
            actionImage.setText(presenter.actionLabelRes)
            details.text = presenter.details
            title.text = action.locationName
            screenTitle = resourceManager.getString(ActionFormatter.getActionTitleRes(action)).uppercase()
            notifyActivityScreen()
        })

        // combineLatest emits nothing until both sources have emitted. After that it emits again
        // whenever either source changes, so the layout follows the newer value of each.
        val combined = Observable.combineLatest(
                presenter.actionSubject, presenter.isOrderEligible, ActionOrderCombiner)

        // Orders show a purchase breakdown, other actions a plain summary
        addDisposable(combined.subscribeOnUINext { pair ->
            val action = pair.first
            val isOrderAction = pair.second
            if (isOrderAction) {
                showPurchaseBreakdown(action)
            } else {
                applyActionSummaryLayout()
            }
        })
        emailButton.setOnClickListener { presenter.sendReceipt() }
    }

    /**
     * This is the inverse of showPurchaseBreakdown. The banner and breakdown are hidden, and the
     * label and details text are shown.
     */
    private fun applyActionSummaryLayout() {
        locationBannerContainer.setVisible(false)
        actionImage.setVisible(true)
        details.setVisible(true)
        purchaseBreakdown.setVisible(false)
    }

    /**
     * Toggles the same four views as applyActionSummaryLayout, in the opposite direction, then
     * fills the banner image and the amount rows.
     */
    private fun showPurchaseBreakdown(action: Action) {
        locationBannerContainer.setVisible(true)
        actionImage.setVisible(false)
        details.setVisible(false)
        purchaseBreakdown.setVisible(true)

        imageView.loadImage(
                LocationUtils.buildBannerUrl(action.tenantId, action.locationId), centerCrop = false)

        val amount = action
                .amount
        // A missing actionDisplayMetadata, or a missing value in it, counts as zero tax.
        val vatAmount = action
                .actionDisplayMetadata
                ?.totalTax ?: 0.0

        // A missing tip counts as zero, and a zero tip hides the tipping row below.
        val tipAmount = action
            .actionDisplayMetadata
            ?.tipAmount ?: 0.0

        total.apply { text = resources.formatAmountWithCents(amount) }
        vat.apply{ text = resources.formatAmountWithCents(vatAmount) }
        // The amount from balance shows the same full amount as the total.
        fromBalance.apply { text = resources.formatAmountWithCents(amount) }

        // With tipping enabled, amount 12.00, VAT 2.00 and tip 1.50 give a subtotal of 8.50. With
        // tipping disabled, the tip row is hidden and the subtotal is 10.00, even if a tip amount
        // is present.
        if (configDataManager.isTippingEnabled && tipAmount > 0) {
            tippingRow.setVisible(true)
            tip.apply{ text = resources.formatAmountWithCents(tipAmount) }
            subtotal.apply{ text = resources.formatAmountWithCents(amount-vatAmount-tipAmount) }
        } else {
            tippingRow.setVisible(false)
            subtotal.apply{ text = resources.formatAmountWithCents(amount-vatAmount) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was not created through newInstance. The
        // presenter receives the action here, in onCreate, before the fragment's view is created.
        presenter.setAction(requireArguments().getSerializable("action") as Action)
    }
}

// The views of fragment_history_item_details, looked up in the fragment's view.
private fun <T : android.view.View> ActionDetailsFragment.find(id: Int): T = requireView().findViewById(id)
/**
 * Each of these properties calls findViewById on every access and caches nothing. requireView
 * throws an IllegalStateException if the property is read before the view is created or after it
 * is destroyed.
 */
private val ActionDetailsFragment.title: android.widget.TextView get() = find(R.id.title)
private val ActionDetailsFragment.address: android.widget.TextView get() = find(R.id.address)
private val ActionDetailsFragment.overlay: android.view.View get() = find(R.id.overlay)
private val ActionDetailsFragment.container: android.view.View get() = find(R.id.container)
private val ActionDetailsFragment.emailButton: android.widget.Button get() = find(R.id.emailButton)
private val ActionDetailsFragment.actionImage: android.widget.TextView get() = find(R.id.actionImage)
private val ActionDetailsFragment.dateText: android.widget.TextView get() = find(R.id.dateText)
private val ActionDetailsFragment.details: android.widget.TextView get() = find(R.id.details)
private val ActionDetailsFragment.subtotal: android.widget.TextView get() = find(R.id.subtotal)
private val ActionDetailsFragment.vat: android.widget.TextView get() = find(R.id.vat)
private val ActionDetailsFragment.tip: android.widget.TextView get() = find(R.id.tip)
private val ActionDetailsFragment.total: android.widget.TextView get() = find(R.id.total)
private val ActionDetailsFragment.fromBalance: android.widget.TextView get() = find(R.id.fromBalance)
private val ActionDetailsFragment.tippingRow: android.view.View get() = find(R.id.tippingRow)
private val ActionDetailsFragment.locationBannerContainer: android.view.View get() = find(R.id.locationBannerContainer)
private val ActionDetailsFragment.purchaseBreakdown: android.view.View get() = find(R.id.purchaseBreakdown)
private val ActionDetailsFragment.imageView: android.widget.ImageView get() = find(R.id.imageView)
