/*
 * Shows the user's registered payment method, a card or a PayPal account, and lets them add one,
 * top up now, remove it or switch auto top-up on and off. initViews styles the views, sends every
 * button tap to the presenter and subscribes to presenter.cardStates. Each value emitted there
 * drives updateCardDisplay, which picks the card or PayPal layout and, in prepay mode only, fills
 * the auto top-up label and switch. The presenter then calls back through the AutoTopUpView
 * methods to show dialogs, errors and the switch state. The switch listener is detached whenever
 * the code sets the switch itself, so only user taps reach the presenter.
 */
package app.payment.autotopup

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import app.core.PrepayChecker
import app.core.TenantSettingsRepository
import app.judo.util.AppExtensionsKt.subscribeOnUINextWithError
import app.net.function.Consumer2
import app.placeholder.Placeholder
import app.ui.base.MvpFragment
import app.ui.dialog.DialogType
import app.util.CollectionUtils
import app.util.CurrencyFormatter
import app.util.UiUtils
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView
import com.elnono.tenants.tenantname.ui.customViews.PepperButton
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.users.User
import com.vinaygaba.creditcardview.CreditCardView
import javax.inject.Inject

class RegisteredPaymentMethodFragment :
    MvpFragment<AutoTopUpView, BaseAutoTopUpPresenter>(),
    AutoTopUpView {

    @Inject
    lateinit var paymentModeManager: PrepayChecker

    @Inject
    lateinit var configDataManager: TenantSettingsRepository
    /**
     * Returned by getMvpView, so the MVP base uses this fragment as its view.
     */
    private val self: RegisteredPaymentMethodFragment = this

    // Resolved once, on first access
    private val paymentMethodScreenTitle: String by lazy { getString(R.string.payment_method_screen_title) }

    override fun getScreenName(): String = "fragViewRegisteredPaymentMethod"

    override fun getMvpView(): RegisteredPaymentMethodFragment? = self

    override fun getLayoutId(): Int = R.layout.fragment_view_registered_payment_method

    /**
     * Every lookup goes through requireView, so this must run only once the layout has been
     * inflated.
     */
    override fun initViews() {
        uiDecorator.styleTextAndLinks(
            requireView().findViewById<DefaultFontTextView>(R.id.autoTopupText)
        )
        uiDecorator.styleSwitch(requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch))
        uiDecorator.styleTextAndLinks(
            requireView().findViewById<DefaultFontTextView>(R.id.topup_with_new_card_text_view)
        )
        uiDecorator.styleCard(requireView().findViewById<MaterialCardView>(R.id.paypalLayout))
        uiDecorator.styleTextAndLinks(
            requireView().findViewById<DefaultFontTextView>(
                R.id.paypalEmail
            )
        )
        uiDecorator.styleButtonText(
            requireView().findViewById<PepperButton>(R.id.addNewPaymentMethodBtn)
        )
        uiDecorator.styleButtonText(
            requireView().findViewById<PepperButton>(R.id.topUpNowButton)
        )
        requireView().findViewById<PepperButton>(R.id.addNewPaymentMethodBtn)
            .setOnClickListener(
                View.OnClickListener {
                    presenter.observePaymentMethod()
                }
            )
        requireView().findViewById<PepperButton>(R.id.topUpNowButton)
            .setOnClickListener(
                View.OnClickListener {
                    presenter.onTopUpNowClicked()
                }
            )
        // Tapping the registered card or PayPal account offers to remove it.
        requireView().findViewById<View>(R.id.cardLayout).setOnClickListener { presenter.onRemovePaymentMethodClicked() }
        requireView().findViewById<View>(R.id.paypalLayout).setOnClickListener { presenter.onRemovePaymentMethodClicked() }
        // The subscription goes to addDisposable. Each emission unwraps card.value, which may be
        // null, and any stream error is only printed by ErrorLogger.
        addDisposable(
            subscribeOnUINextWithError(
                presenter.cardStates,
                { card ->
                    updateCardDisplay(card.value)
                },
                ErrorLogger::logError
            )
        )
    }

    /**
     * A null card shows the empty-state container and stops there. The test for a PayPal account
     * is an exact, case-sensitive match on the method type.
     */
    private fun updateCardDisplay(card: Card?) {
        if (card == null) {
            requireView().findViewById<LinearLayout>(R.id.registeredPaymentMethodContainer)
                .visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.noPaymentMethodContainer).visibility =
                View.VISIBLE
            return
        }
        requireView().findViewById<LinearLayout>(R.id.registeredPaymentMethodContainer)
            .visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.noPaymentMethodContainer).visibility =
            View.GONE
        if (card.getMethodType() == "PAYPAL") {
            showPaypalAccount(card)
        } else {
            showCreditCard(card)
        }
        // Both placeholders get the same formatted default amount, so a default of 10 appears in
        // the label as both the top-up amount and the threshold.
        if (paymentModeManager.isPrepay()) {
            val amount = CurrencyFormatter.formatAmount(
                getResources(),
                configDataManager.topupAmountDefault.toDouble()
            )
            requireView().findViewById<DefaultFontTextView>(R.id.autoTopupText).text =
                getResources().getString(
                    R.string.auto_topup_label,
                    Placeholder.withAmount(amount),
                    Placeholder.withThreshold(amount)
                )
            // The listener is removed before isChecked is set so that showing the stored state
            // does not call onAutoTopUpToggled, and it is attached again right after.
            requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch)
                .setOnCheckedChangeListener(null)
            requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch).isChecked =
                card.autoTopUp.getEnabled()
            requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch)
                .setOnCheckedChangeListener(autoTopUpListener)
            return
        }
        // Outside prepay mode the auto top-up controls are hidden completely.
        requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch).visibility =
            View.GONE
        requireView().findViewById<DefaultFontTextView>(R.id.autoTopupText).visibility =
            View.GONE
    }

    private fun showCreditCard(card: Card) {
        requireView().findViewById<RelativeLayout>(R.id.cardLayout).visibility =
            View.VISIBLE
        requireView().findViewById<MaterialCardView>(R.id.paypalLayout).visibility =
            View.GONE
        // A null type becomes an empty string, which matches none of the brand names below and so
        // falls through to the default branch.
        val cardTypeString = if (card.getType() != null) card.getType() else ""
        val creditCardView = requireView().findViewById<CreditCardView>(R.id.cardLayout)
        val resources = getResources()
        // Only "American Express", ignoring case, picks the Amex mask. Every other brand uses the
        // generic starred mask, and both are filled with the last four digits.
        val i = if (cardTypeString != null && cardTypeString.equals(
                "American Express",
                ignoreCase = true
            )
        ) R.string.american_express_starred else R.string.card_number_starred
        val last4 = card.last4
        creditCardView.setCardNumber(resources.getString(i, Placeholder.companion.withLast4(last4)))
        val creditCardView2 = requireView().findViewById<CreditCardView>(R.id.cardLayout)
        val resources2 = getResources()
        // The first two characters are taken as the month and the last two as the year, so any
        // expiry string that starts with the month and ends with a two-digit year splits
        // correctly.
        val month = card.expires!!.substring(0, 2)
        val year = card.expires!!.substring(card.expires!!.length - 2)
        creditCardView2.setExpiryDate(
            resources2.getString(
                R.string.card_expiry_date,
                Placeholder.companion.withMonth(month),
                Placeholder.companion.withYear(year)
            )
        )
        val creditCardView3 = requireView().findViewById<CreditCardView>(R.id.cardLayout)
        // The name on the card comes from the stored user, and is an empty string when there is no
        // user or no full name.
        val user: User? = storageHelper!!.getUser()
        val fullName = user?.getFullName() ?: ""
        creditCardView3.setCardName(fullName)
        val cardLogoImage = creditCardView3.findViewById<View>(R.id.card_logo)
        // The logo is shown first and hidden again only in the unknown-brand branch, so a logo
        // hidden on an earlier call does not stay hidden.
        CollectionUtils.ifNotNull(cardLogoImage, ShowViewAction())
        // Brand matching ignores case. VISA and VISA_DEBIT share one type code, and "American
        // Express" and AMEX share another. Any other value gets the fallback code and no logo.
        if (cardTypeString != null && (
                cardTypeString.equals(
                    "VISA",
                    ignoreCase = true
                ) || cardTypeString.equals(
                    "VISA_DEBIT",
                    ignoreCase = true
                )
                )
        ) {
            creditCardView3.setType(0)
        } else if (cardTypeString != null && cardTypeString.equals(
                "MASTERCARD",
                ignoreCase = true
            )
        ) {
            creditCardView3.setType(1)
        } else if (cardTypeString != null && (
                cardTypeString.equals(
                    "American Express",
                    ignoreCase = true
                ) || cardTypeString.equals(
                    "AMEX",
                    ignoreCase = true
                )
                )
        ) {
            creditCardView3.setType(2)
        } else {
            creditCardView3.setType(4)
            CollectionUtils.ifNotNull(cardLogoImage, HideViewAction())
        }
    }

    /**
     * Shows the PayPal layout with the account email and hides the card view, which mirrors what
     * showCreditCard does.
     */
    private fun showPaypalAccount(card: Card) {
        requireView().findViewById<MaterialCardView>(R.id.paypalLayout).visibility =
            View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.cardLayout).visibility =
            View.GONE
        requireView().findViewById<DefaultFontTextView>(R.id.paypalEmail).text =
            card.email
    }

    /**
     * Forwards the new state to the presenter. It is attached only after each programmatic update,
     * so it fires only on user taps.
     */
    private val autoTopUpListener = CompoundButton.OnCheckedChangeListener { compoundButton, checked ->
        presenter.onAutoTopUpToggled(checked)
    }

    /**
     * Does nothing when the fragment is not added. Otherwise it sets the switch the same detach,
     * set, reattach way as updateCardDisplay does.
     */
    override fun setToggleChecked(checked: Boolean) {
        if (isAdded) {
            requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch)
                .setOnCheckedChangeListener(null)
            requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch).isChecked = checked
            requireView().findViewById<SwitchCompat>(R.id.autoTopupSwitch)
                .setOnCheckedChangeListener(autoTopUpListener)
        }
    }

    /**
     * The dialog's second button starts a top-up through the same presenter call as the top-up-now
     * button.
     */
    override fun showLowBalanceWarning() {
        val topUpDialog = CustomDialog.newInstance(DialogType.DIALOG_TOP_UP_NOW)
        topUpDialog.setButtonTwoListener(
            View.OnClickListener {
                presenter.onTopUpNowClicked()
            }
        )
        navigationCallback!!.showDialog(topUpDialog)
    }

    /**
     * Button one enables auto top-up through the presenter, and button two reports a dismissal.
     */
    override fun showEnabledDialog() {
        val dialog = CustomDialog.newInstance(DialogType.DIALOG_AUTO_TOPUP)
        dialog.setButtonOneListener(
            View.OnClickListener {
                presenter.onAutoTopUpEnable()
            }
        )
        dialog.setButtonTwoListener(
            View.OnClickListener {
                presenter.onDismiss()
            }
        )
        navigationCallback!!.showDialog(dialog)
    }

    /**
     * A null or empty server message is replaced with the generic top-up error text.
     */
    override fun showTopUpError(error: String?) {
        val msg = if (TextUtils.isEmpty(error)) getString(R.string.dialog_top_up_error_text) else error
        showRestError(msg)
    }

    override fun showToggleError(error: String) {
        showRestError(error)
    }

    /**
     * This dialog is shown through the child fragment manager rather than navigationCallback. Only
     * button one, the confirmation, has a listener.
     */
    override fun showRemoveDialog() {
        val dialog = CustomDialog.newInstance(DialogType.DIALOG_REMOVE_CARD)
        dialog.setButtonOneListener(
            View.OnClickListener {
                presenter.onRemoveConfirmed()
            }
        )
        UiUtils.showDialogSafely(dialog, getChildFragmentManager())
    }

    override fun showErrorMessage(message: String) {
        navigationCallback!!.showMessage(getString(R.string.payment_method_screen_title), message)
    }

    override fun getScreenTitle(): String? = paymentMethodScreenTitle

    /**
     * Returns early when the fragment is detached, because getString and getResources need an
     * attached context. The amount is formatted with cents.
     */
    override fun showTopUpSuccess(amount: Int) {
        if (!isAdded) return
        val amountLabel = CurrencyFormatter.formatAmountWithCents(getResources(), amount.toDouble())
        val title = getString(R.string.dialog_top_up_success_text, Placeholder.withAmount(amountLabel))
        navigationCallback!!.showDialog(
            CustomDialog.newInstanceWithTitle(DialogType.DIALOG_TOP_UP_SUCCESS, title)
        )
    }

    /**
     * Retry does not go through the presenter. It calls retryTopUp, which only asks
     * navigationCallback to showAll.
     */
    override fun showTopUpTimeoutError() {
        val topUpDialog = CustomDialog.newInstance(DialogType.DIALOG_TOP_UP_TIME_OUT)
        topUpDialog.setButtonTwoListener(
            View.OnClickListener {
                retryTopUp()
            }
        )
        navigationCallback!!.showDialog(topUpDialog)
    }

    /**
     * An empty message picks the generic card-error dialog type. The message, possibly null, is
     * passed as the title either way.
     */
    override fun showPaymentError(error: String?) {
        val type = if (TextUtils.isEmpty(error)) DialogType.DIALOG_CARD_ERROR_GENERIC else DialogType.DIALOG_CARD_ERROR
        val dialog = CustomDialog.newInstanceWithTitle(type, error)
        navigationCallback!!.showDialog(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun retryTopUp() {
        navigationCallback!!.showAll()
    }

    /**
     * Small view actions that CollectionUtils.ifNotNull runs on the card logo only when that view
     * exists.
     */
    private class ShowViewAction : Consumer2<View> {
        override fun accept(view: View) {
            view.visibility = View.VISIBLE
        }
    }

    private class HideViewAction : Consumer2<View> {
        override fun accept(view: View) {
            view.visibility = View.GONE
        }
    }

    /**
     * Used as the error handler for the card stream. It prints the stack trace and leaves the
     * screen as it was.
     */
    private object ErrorLogger {
        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    companion object {
        /**
         * Builds the fragment with a one-entry argument bundle that holds the flag under the key
         * close_after_add.
         */
        fun newInstance(closeAfterAdd: Boolean): RegisteredPaymentMethodFragment {
            val args = Bundle(1)
            args.putBoolean("close_after_add", closeAfterAdd)
            val fragment = RegisteredPaymentMethodFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
