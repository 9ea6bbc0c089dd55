/*
 * Login screen that collects a credential and a password, hands them to the presenter, and turns
 * the presenter's AuthView callbacks into dialogs, field setup or navigation. initViews styles the
 * fields, fills the credential from the presenter, wires the keyboard done action and both
 * buttons, and only then calls presenter.onViewReady. Submitting hides the keyboard and passes
 * both field texts to presenter.login. The presenter answers through methods such as
 * showInvalidInput, showError, showPendingCredential or showLoggedIn. The password is cleared on
 * each resume, while the credential text stays and is read again by showLoggedIn.
 */
package app.auth.presenter

import android.app.Activity
import android.os.Build
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView
import com.elnono.tenants.tenantname.ui.customViews.PepperButton
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import app.core.AnalyticsManager
import app.ui.base.MvpFragment
import app.ui.dialog.DialogType
import app.util.CredentialValidator
import app.util.TextViewUtils
import app.util.UiUtils
import java.util.Locale

class LoginFragment : MvpFragment<AuthView?, AuthPresenter?>(), AuthView {
    /**
     * Resolved on first access, so getString only runs once the title is asked for, by which time
     * the fragment must be attached to a context.
     */
    private val loginScreenTitle: String by lazy { getString(R.string.login_screen_title) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initViews() {
        uiDecorator.styleEditText(view?.findViewById(R.id.credential))
        uiDecorator.styleTextInput(view?.findViewById(R.id.credentialLayout))

        uiDecorator.styleEditText(view?.findViewById(R.id.password))
        uiDecorator.styleTextInput(view?.findViewById(R.id.passwordLayout))
        uiDecorator.styleTextAndLinks(view?.findViewById(R.id.forgotPassword))
        uiDecorator.styleButtonText(view?.findViewById(R.id.loginButton))

        // Only the credential is restored from the presenter; the password is never filled in
        // here.
        view?.findViewById<PepperEditText>(R.id.credential)?.setText(presenter?.credential)
        // requireView throws if the view is gone, unlike the view?. calls around it, which just
        // skip the step.
        val password: PepperEditText = requireView().findViewById(R.id.password)
        TextViewUtils.setOnDoneAction(password, Runnable { submitLogin() })
        presenter?.onViewReady()
        view?.findViewById<DefaultFontTextView>(R.id.forgotPassword)?.setOnClickListener { _ -> onGuestClicked() }
        view?.findViewById<PepperButton>(R.id.loginButton)?.setOnClickListener{ _ -> submitLogin() }
    }

    override fun onResume() {
        super.onResume()
        // Clearing on every resume means a password typed earlier is never shown when the screen
        // comes back.
        view?.findViewById<PepperEditText>(R.id.password)?.setText("")
    }

     override fun getMvpView(): LoginFragment { return this }

    override fun getScreenTitle(): String {
        return loginScreenTitle
    }

    override fun getScreenName(): String {
        return "fragLogin"
    }

    //region Event Handlers
    fun onGuestClicked() {
        // Logs a forgot-password tap, then hands control to presenter.notifySuccess.
        AnalyticsManager.instance.logForgotPasswordButtonTapped()
        presenter?.notifySuccess()
    }

    fun submitLogin() {
        // Both field texts are passed as typed, untrimmed; any checking of them is left to the
        // presenter.
        UiUtils.hideKeyboard(activity)
        presenter?.login(
            requireView().findViewById<PepperEditText>(R.id.credential).text.toString(),
            requireView().findViewById<PepperEditText>(R.id.password).text.toString()
        )
    }

    //endregion
    override fun showInvalidInput() {
        val dialog = CustomDialog.newInstance(DialogType.DIALOG_FORM_INCOMPLETE)
        UiUtils.showDialogSafely(dialog, childFragmentManager)
    }

    override fun showError(message: String) {
        UiUtils.showErrorDialog(getString(R.string.error_login), message, childFragmentManager)
    }

    override fun navigateHome() {
        // Boot is opened with the hosting activity's launch extras; if the fragment is already
        // detached, nothing happens.
        val activity: Activity? = activity
        if(activity != null){
            navigationCallback?.openBoot(activity.intent.extras)
        }
    }

    override fun showActivation(pendingCredential: String) {
        navigationCallback?.showPendingCredential(pendingCredential);
    }
    override fun showErrorMessage(message: String) {
        showRestError(message)
    }

    override fun showPendingCredential(pendingCredential: String) {
        val dialog = CustomDialog.newInstance(DialogType.DIALOG_PENDING_ACCOUNT)
        // The dialog's first button asks the presenter to resend activation for this same pending
        // credential.
        dialog.setButtonOneListener { presenter?.resendActivation(pendingCredential) }
        UiUtils.showDialogSafely(dialog, childFragmentManager)
    }

    override fun showCredentialType(credentialType: CredentialValidator.CredentialType) {
        val label = requireView().findViewById<PepperTextInputLayout>(R.id.credentialLayout)
        // The hint comes from the credential type's label resource, upper-cased in the device
        // locale; if resourceManager is null the hint becomes null.
        label.hint = resourceManager?.getString(credentialType.label)?.uppercase(Locale.getDefault())

        val editText = requireView().findViewById<PepperEditText>(R.id.credential)
        editText.inputType = credentialType.inputType

        // Autofill hints need API 26 (O), so older devices only get the new hint and input type;
        // BOTH offers both hints and any other type sets none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when (credentialType) {
                CredentialValidator.CredentialType.PHONE ->
                    view?.findViewById<PepperEditText>(R.id.credential)?.setAutofillHints("phone")
                CredentialValidator.CredentialType.EMAIL ->
                    view?.findViewById<PepperEditText>(R.id.credential)?.setAutofillHints("emailAddress")
                CredentialValidator.CredentialType.BOTH ->
                    view?.findViewById<PepperEditText>(R.id.credential)?.setAutofillHints("phone", "emailAddress")
                else -> {}
            }
        }
    }

    override fun showLoggedIn() {
        // The credential is read from the field at this moment and passed on to showOffer.
        navigationCallback?.showOffer(requireView().findViewById<PepperEditText>(R.id.credential).text.toString())
    }

    companion object {
        fun newInstance(): LoginFragment {
            val fragment = LoginFragment()
            return fragment
        }
    }
}
