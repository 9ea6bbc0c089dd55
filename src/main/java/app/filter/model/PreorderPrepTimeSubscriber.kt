/*
 * Turns a preorder prep-time confirmation dialog into an RxJava Single source. Subscribing builds
 * the dialog and shows it. The Single succeeds with true when button one is pressed and with false
 * when button two is pressed. The body text uses the product's group name, or its title when the
 * group name is null, along with the minimum and maximum time allowances that OrderHelper works
 * out from the tenant settings and the delivery padding. Disposing the Single dismisses the
 * dialog, and each subscription creates and shows a new dialog.
 */
package app.filter.model

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.FragmentManager
import app.core.TenantSettingsRepository
import app.pepper.events.menu.Product
import app.placeholder.Placeholder
import app.ui.dialog.DialogType
import app.util.UiUtils
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

class PreorderPrepTimeSubscriber(
    private val resources: Resources,
    private val product: Product,
    private val tenantSettings: TenantSettingsRepository,
    private val prepTimePaddingDelivery: Int,
    private val fragmentManager: FragmentManager
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val dialog = CustomDialog.newInstanceWithTitle(
            DialogType.DIALOG_PREORDER_PREP_TIME_CONFIRMATION,
            resources.getString(
                R.string.dialog_preorder_prep_time_confirmation_body,
                Placeholder.withProduct(product.groupName ?: product.title),
                Placeholder.withFrom(
                    OrderHelper.getMinTimeAllowance(tenantSettings, prepTimePaddingDelivery)
                ),
                Placeholder.withTo(
                    OrderHelper.getMaxTimeAllowance(tenantSettings, prepTimePaddingDelivery)
                ),
                Placeholder.withPrepTimePadding(prepTimePaddingDelivery)
            )
        )
        // The dialog is non-cancelable, so the Single settles only through one of the two buttons
        // or through disposal.
        dialog.setCancelable(false)
        dialog.buttonOneListener = ConfirmClickListener(emitter)
        dialog.buttonTwoListener = CancelClickListener(emitter)
        // Disposal dismisses the dialog with state loss allowed, so it also works after the host
        // has saved its instance state.
        emitter.setCancellable(DismissOnCancelListener(dialog))
        UiUtils.showDialogSafely(dialog, fragmentManager)
    }

    class ConfirmClickListener(private val emitter: SingleEmitter<Boolean>) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            emitter.onSuccess(true)
        }
    }

    class CancelClickListener(private val emitter: SingleEmitter<Boolean>) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            emitter.onSuccess(false)
        }
    }

    class DismissOnCancelListener(private val dialog: CustomDialog) : Cancellable {
        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }
}
