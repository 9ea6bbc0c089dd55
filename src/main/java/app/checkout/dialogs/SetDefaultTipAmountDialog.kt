/*
 * Dialog that shows a number picker of preset tips, preselects the current default tip, and hands
 * the chosen Tip to a listener on save. The tip list is built lazily from tipManager's presets and
 * tip scheme the first time initViews reads it, so tipManager and configDataManager must both be
 * set before then. Picker positions map one-to-one onto tipList, and confirmTip relies on that.
 */
package app.checkout.dialogs

import app.core.TenantSettingsRepository
import app.core.TipCalculator
import app.ui.base.BaseDialogFragment
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.ExtendedNumberPicker
import com.elnono.tenants.tenantname.ui.customViews.PepperButton
import com.dorvono.peppersdk.model.users.Tip

class SetDefaultTipAmountDialog : BaseDialogFragment() {
    override fun getLayoutResId(): Int = R.layout.dialog_default_tip_amount
    private val dialogTag = "SetDefaultTipAmountDialog"

    override fun getScreenName(): String = dialogTag

    override fun isWrapHeight(): Boolean = true

    lateinit var configDataManager: TenantSettingsRepository
    lateinit var tipManager: TipCalculator

    private var tipSelectedListener: ((Tip) -> Unit)? = null
    /**
     * Built once on first access; its order defines each picker index, so index i shows
     * tipList[i].
     */
    private val tipList: List<Tip> by lazy { buildTipList() }

    override fun initViews() {
        uiDecorator.styleLinks(view!!.findViewById(R.id.btnCancel))
        uiDecorator.styleButtonText(view!!.findViewById(R.id.saveBtn))

        view!!.findViewById<ExtendedNumberPicker>(R.id.amountPicker).apply {
            minValue = 0
            maxValue = tipList.size - 1
            displayedValues = tipList.map { tipManager.formatTip(it) }.toTypedArray()

            view!!.findViewById<PepperButton>(R.id.saveBtn).setOnClickListener { confirmTip() }

            // If the default amount matches a preset, its index is chosen; for example, presets 0,
            // 1, 2, 5 with a default of 2 select index 2. If no preset matches,
            // tippingDefaultValue is used directly as the index.
            var index = tipList.indexOfFirst { it.amount == tipManager.getDefaultTipAmount() }
            if (index == -1) {
                index = configDataManager.tippingDefaultValue
            }
            value = index
            uiDecorator.styleNumberPicker(this)
        }
    }

    private fun buildTipList(): List<Tip> {
        val tipAmounts = tipManager.getPresets()
        val tipScheme = tipManager.getTipScheme()
        return tipAmounts.map {
            Tip(tipScheme, it)
        }
    }

    private fun confirmTip() {
        // The picker value is a position in tipList, so the tip shown on screen is the one passed
        // on.
        tipSelectedListener?.invoke(tipList[view!!.findViewById<ExtendedNumberPicker>(R.id.amountPicker).value])
        super.dismissAllowingStateLoss()
    }

    /**
     * Optional; with no listener set, saving only dismisses the dialog.
     */
    fun setTipSelectedListener(tipSelectedListener: (Tip) -> Unit) {
        this.tipSelectedListener = tipSelectedListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SetDefaultTipAmountDialog = SetDefaultTipAmountDialog()
    }
}
