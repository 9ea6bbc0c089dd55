/*
 * Bottom-sheet dialog that lets the user choose one of the payment methods passed to newInstance.
 * The list travels as a parcelable array argument, is read back in onCreate, and decides which
 * rows and dividers initViews shows. The card row's label and icon come from the stored payment
 * method through checkoutHelper. Tapping a method row passes that method to the listener, tapping
 * the add-method row calls onCancel, and in both cases the dialog then dismisses itself.
 */
package app.checkout.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.checkout.summary.PaymentMethod2
import app.checkout.summary.PaymentOptionsHelper
import app.judo.util.isVisible
import app.judo.util.setVisible
import app.ui.base.BaseMvpBottomSheetDialogFragment
import com.elnono.tenants.lostcoffee.R

class PaymentMethodPickerDialog : BaseMvpBottomSheetDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_payment_method_picker
    /**
     * Also returned as the screen name.
     */
    private val dialogTag = "PaymentMethodPickerDialog"

    override fun getScreenName(): String = dialogTag

    /**
     * Lateinit, and updateCardOption reads it whenever a stored payment method exists, so it must
     * be assigned before the views are initialised.
     */
    lateinit var checkoutHelper: PaymentOptionsHelper
    private lateinit var availablePaymentMethods: List<PaymentMethod2>
    /**
     * Optional; with no listener set, a tap only dismisses the dialog.
     */
    private var listener: PaymentMethodListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads savedInstanceState only when arguments is null. If the key is missing or the cast
        // fails, the list is empty: only the add-method row is shown, with no dividers.
        availablePaymentMethods = ((arguments ?: savedInstanceState)
                ?.getParcelableArray(ARG_AVAILABLE_METHODS)
                ?.toList() as? List<PaymentMethod2>)
                .orEmpty()
    }

    override fun initViews() {
        uiDecorator.styleLinks(view!!.findViewById(R.id.btnCancel))
        uiDecorator.styleCard(view!!.findViewById(R.id.creditCardToken))
        uiDecorator.styleTextAndLinks(view!!.findViewById(R.id.payWithCardTv))
        uiDecorator.styleTextAndLinks(view!!.findViewById(R.id.creditCardDescription))
        uiDecorator.styleTextAndLinks(view!!.findViewById(R.id.googlePayDescription))
        uiDecorator.styleTextAndLinks(view!!.findViewById(R.id.payByBankDescription))
        uiDecorator.tintImage(view!!.findViewById(R.id.payByBankLogo))
        uiDecorator.applyBackground(view!!.findViewById(R.id.cardDivider))
        uiDecorator.applyBackground(view!!.findViewById(R.id.gPayAndPbbDivider))

        updateCardOption()
        updateVisibility()

        view!!.findViewById<View>(R.id.payWithCardContainer).setOnClickListener { notifySelected(PaymentMethod2.CARD) }
        view!!.findViewById<View>(R.id.payWithGPayContainer).setOnClickListener { notifySelected(PaymentMethod2.GPAY) }
        view!!.findViewById<View>(R.id.payByBankContainer).setOnClickListener { notifySelected(PaymentMethod2.PAY_BY_BANK) }
        // The add-method row is reported to the listener as a cancel, not as a selected method.
        view!!.findViewById<View>(R.id.addPaymentMethodContainer).setOnClickListener { cancel() }
    }

    private fun cancel() {
        listener?.onCancel()
        // Dismissing while allowing state loss avoids the exception a plain dismiss throws after
        // the host's state has been saved.
        super.dismissAllowingStateLoss()
    }

    private fun notifySelected(value: PaymentMethod2) {
        listener?.onMethodSelected(value)
        super.dismissAllowingStateLoss()
    }

    private fun updateCardOption() {
        // With no stored payment method, the card row keeps the text and badge defined in the
        // layout.
        storageHelper.getPaymentMethod()?.let {
            val iconResId = checkoutHelper.getPaymentIcon(PaymentMethod2.CARD, it)
            val name = checkoutHelper.getPaymentLabel(PaymentMethod2.CARD, resourceManager, it)
            view!!.findViewById<TextView>(R.id.payWithCardTv).text = name
            view!!.findViewById<ImageView>(R.id.creditCardBadge).setImageResource(iconResId)
        }
    }

    private fun updateVisibility() {
        // The card row and the add-method row are mutually exclusive: exactly one of them is
        // shown.
        if (availablePaymentMethods.contains(PaymentMethod2.CARD)) {
            view!!.findViewById<View>(R.id.payWithCardContainer).setVisible(true)
            view!!.findViewById<View>(R.id.addPaymentMethodContainer).setVisible(false)
        } else {
            view!!.findViewById<View>(R.id.payWithCardContainer).setVisible(false)
            view!!.findViewById<View>(R.id.addPaymentMethodContainer).setVisible(true)
        }

        view!!.findViewById<View>(R.id.payWithGPayContainer).setVisible(availablePaymentMethods.contains(PaymentMethod2.GPAY))
        view!!.findViewById<View>(R.id.payByBankContainer).setVisible(availablePaymentMethods.contains(PaymentMethod2.PAY_BY_BANK))

        // These divider checks read visibility set by the lines above, so they must run after
        // them. For example, [CARD, GPAY] shows cardDivider but hides gPayAndPbbDivider, which
        // needs both Google Pay and bank rows.
        view!!.findViewById<View>(R.id.cardDivider).setVisible(view!!.findViewById<View>(R.id.payWithGPayContainer).isVisible || view!!.findViewById<View>(R.id.payByBankContainer).isVisible)
        view!!.findViewById<View>(R.id.gPayAndPbbDivider).setVisible(view!!.findViewById<View>(R.id.payWithGPayContainer).isVisible && view!!.findViewById<View>(R.id.payByBankContainer).isVisible)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setListener(listener: PaymentMethodListener?) {
        this.listener = listener
    }

    companion object Factory {
        private const val ARG_AVAILABLE_METHODS = "available_methods"

        /**
         * Stores the list in the arguments under the key that onCreate reads back.
         */
        fun newInstance(availablePaymentMethods: List<PaymentMethod2>): PaymentMethodPickerDialog {
            return PaymentMethodPickerDialog().apply {
                arguments = Bundle(1).apply {
                    putParcelableArray(ARG_AVAILABLE_METHODS, availablePaymentMethods.toTypedArray())
                }
            }
        }
    }

    /**
     * Each row tap calls exactly one of these methods before the dialog dismisses itself.
     */
    interface PaymentMethodListener {
        fun onMethodSelected(paymentMethod: PaymentMethod2)
        fun onCancel()
    }
}
