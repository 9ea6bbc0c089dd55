/*
 * Binds a sign-up form to its presenter. On initViews it styles the inputs, fills the GDPR body
 * with the app name, and shows the referral field only when referrals are enabled. Each text edit
 * or switch toggle is pushed into a presenter input stream with onNext. Presenter streams for form
 * validity and for the two match checks are observed on the UI thread to update the submit button,
 * a helper view and the repeat fields' errors. Views are looked up by id through requireView on
 * every access, so they can only be used while the fragment's view exists.
 */
package app.signup2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.elnono.tenants.lostcoffee.R
import app.core.GdprAgreementText
import app.core.TenantSettingsRepository
import app.judo.util.onTextChanged
import app.judo.util.setVisible
import app.judo.util.subscribeOnUINext
import app.placeholder.Placeholder
import app.signup.base.BaseSignUpFragment
import app.util.CredentialValidator.CredentialType
import app.util.ViewAnimator
import java.util.Locale
import javax.inject.Inject

/**
 * Screen with the sign-up form.
 */
class SignUpFragment : BaseSignUpFragment<SignUpView, SignUpViewModel>(), SignUpView {

    private val self = this
    /**
     * The fragment implements SignUpView, so it hands itself to the base class as the MVP view.
     */
    override fun getMvpView() = self

    override fun getScreenName() = "fragSignUp"
    /**
     * getString needs an attached context, so lazy defers the lookup to the first getScreenTitle
     * call and then reuses that string.
     */
    private val title by lazy { getString(R.string.sign_up_screen_title) }
    override fun getScreenTitle() = title
    override fun getLayoutId() = R.layout.fragment_sign_up

    @Inject
    lateinit var configDataManager: TenantSettingsRepository

    @Inject
    lateinit var termsTextHelper: GdprAgreementText

    override fun initViews() {
        presenter.onViewReady()
        // LinkMovementMethod lets taps on link spans in termsText open them, which plain text
        // handling would ignore.
        termsText.isClickable = true
        termsText.movementMethod = LinkMovementMethod.getInstance()

        //DECORATE
        uiDecorator.styleEditText(firstName)
        uiDecorator.styleEditText(lastName)
        uiDecorator.styleEditText(credential)
        uiDecorator.styleEditText(repeatCredential)
        uiDecorator.styleEditText(password)
        uiDecorator.styleEditText(repeatPassword)
        uiDecorator.styleEditText(etRefCode)
        uiDecorator.styleTextAndLinks(gdpr_body)
        uiDecorator.styleSwitch(swGdprData)
        uiDecorator.styleSwitch(swReceiveMarketing)
        uiDecorator.styleTextAndLinks(termsText)
        uiDecorator.styleButtonText(submitBtn)

        uiDecorator.styleTextInput(til_fname)
        uiDecorator.styleTextInput(til_lname)
        uiDecorator.styleTextInput(credentialLayout)
        uiDecorator.styleTextInput(repeatCredentialLayout)
        uiDecorator.styleTextInput(til_password)
        uiDecorator.styleTextInput(repeatPasswordLayout)
        uiDecorator.styleTextInput(etRefCodeLayout)

        (gdpr_body).text = getString(R.string.gdpr_body,
                Placeholder.withApplicationName(configDataManager.appDisplayName))

        // Only the layout's visibility depends on the tenant setting; the etRefCode listener below
        // is attached either way.
        etRefCodeLayout.setVisible(configDataManager.isReferralEnabled)

        termsTextHelper.bindTo(termsText)

        submitBtn.setOnClickListener { onSubmitClicked() }
        submitHelper.setOnClickListener { scrollToFirstInvalidField() }


        // Sets hints, input types and autofill hints for both credential fields from the
        // presenter's type before any text listener is attached.
        setCredentialType(presenter.getCredentialType())


        // First and last names are trimmed before they reach the presenter, so "  Ann " arrives as
        // "Ann". The credential and password fields pass their text unchanged.
        firstName.onTextChanged { s ->
            presenter.getFirstNameInput().onNext(s.trim())
        }
        lastName.onTextChanged { s ->
            presenter.getLastNameInput().onNext(s.trim())
        }
        credential.onTextChanged { s ->
            presenter.getCredentialInput().onNext(s)
        }
        repeatCredential.onTextChanged { s ->
            presenter.getRepeatCredentialInput().onNext(s)
        }
        password.onTextChanged { s ->
            presenter.getPasswordInput().onNext(s)
        }
        repeatPassword.onTextChanged { s ->
            presenter.getRepeatPasswordInput().onNext(s)
        }
        swGdprData.setOnCheckedChangeListener { _, isChecked ->
            presenter.getUseDataInput().onNext(isChecked)
        }

        swReceiveMarketing.setOnCheckedChangeListener { _, isChecked ->
            presenter.getReceiveMarketing().onNext(isChecked)
        }
        // The referral code text is sent to the presenter's getUsernameInput stream.
        etRefCode.onTextChanged { s ->
            presenter.getUsernameInput().onNext(s)
        }
        // While the form is invalid, submit is disabled and submitHelper is shown. Clicking
        // submitHelper scrolls to the first invalid field, so an invalid form is never submitted
        // from this button.
        presenter.getFormValid().subscribeOnUINext { isValid ->
            submitBtn.isEnabled = isValid
            submitHelper.setVisible(!isValid)
        }

        // Setting error and isErrorEnabled together shows the message. Clearing both removes it
        // and the error styling.
        presenter.getCredentialsMatch().subscribeOnUINext { isValid ->
            if (isValid) {
                repeatCredentialLayout.isErrorEnabled = false
                repeatCredentialLayout.error = null
            } else {
                repeatCredentialLayout.isErrorEnabled = true
                // The message matches the credential type. For example, PHONE gives the phone
                // mismatch text.
                repeatCredentialLayout.error = getMismatchErrorFor(presenter.getCredentialType())
            }
        }
        presenter.getPasswordsMatch().subscribeOnUINext { isValid ->
            if (isValid) {
                repeatPasswordLayout.isErrorEnabled = false
                repeatPasswordLayout.error = null
            } else {
                repeatPasswordLayout.isErrorEnabled = true
                repeatPasswordLayout.error = getString(R.string.error_sign_up_repeat_password)
            }
        }
    }

    private fun getMismatchErrorFor(type: CredentialType): String {
        // The when covers every CredentialType constant, so adding a constant stops this from
        // compiling until it gets a message.
        return when (type) {
            CredentialType.BOTH -> resourceManager.getString(R.string.error_sign_up_repeat_both_dont_match)
            CredentialType.PHONE -> resourceManager.getString(R.string.error_sign_up_repeat_phone_dont_match)
            CredentialType.EMAIL -> resourceManager.getString(R.string.error_sign_up_repeat_email_dont_match)
        }
    }

    private fun scrollToView(view: View) {
        val animSet = AnimatorSet()
        val scrollable = scrollViewSignUp
        // view.top is relative to its parent. Adding the parent's top gives the offset one level
        // further up. For example, a parent at 400 and a view at 50 scroll to 450. This assumes
        // the field sits directly inside a container that is placed in the scroll content.
        val s = ObjectAnimator.ofInt(scrollable, "scrollY", view.top + (view.parent as ViewGroup).top)
        val avm = ViewAnimator

        // First the scroll runs, then the view is scaled from 1.0 to 1.1 and back to 1.0 over a
        // duration of 300 passed to ViewAnimator.
        animSet.playSequentially(s, avm.scale(view, 300, 1.0f, 1.1f, 1.0f))
        animSet.start()

        // Focus is requested at once, while the animation is still running, not after it ends.
        view.requestFocus()
    }

    private fun scrollToFirstInvalidField() {
        // If the presenter reports no invalid field, it returns without scrolling.
        val firstInvalidField = presenter.getFirstInvalidField() ?: return
        val relatedView = when (firstInvalidField) {
            SignUpField.FIRST_NAME -> til_fname
            SignUpField.LAST_NAME -> til_lname
            SignUpField.CREDENTIAL -> credentialLayout
            SignUpField.REPEAT_CREDENTIAL -> repeatCredentialLayout
            SignUpField.PASSWORD -> til_password
            SignUpField.REPEAT_PASS -> repeatPasswordLayout
            // The consent requirement maps to the switch itself, because it has no text input
            // layout.
            SignUpField.USE_DATA -> swGdprData
        }
        scrollToView(relatedView)
    }

    fun setCredentialType(credentialType: CredentialType) {
        // Hints are uppercased with the device's default locale. Both fields share one input type,
        // so the repeat field shows the same keyboard.
        credentialLayout.hint = resourceManager.getString(credentialType.label).uppercase(Locale.getDefault())
        credential.inputType = credentialType.inputType

        repeatCredentialLayout.hint = resourceManager.getString(credentialType.repeatLabelRes).uppercase(Locale.getDefault())
        repeatCredential.inputType = credentialType.inputType

        // setAutofillHints exists only from API 26, hence the guard. On older devices no autofill
        // hints are set. BOTH offers both phone and email hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when (credentialType) {
                CredentialType.BOTH -> credential.setAutofillHints(
                        View.AUTOFILL_HINT_PHONE, View.AUTOFILL_HINT_EMAIL_ADDRESS)
                CredentialType.PHONE -> credential.setAutofillHints(
                        View.AUTOFILL_HINT_PHONE)
                CredentialType.EMAIL -> credential.setAutofillHints(
                        View.AUTOFILL_HINT_EMAIL_ADDRESS)
            }
        }
    }

    /**
     * The user has finished filling the form. Proceed with the sign up process.
     */
    fun onSubmitClicked() {
        // Validation is left to the presenter. This is reached only when the form stream has
        // enabled the button.
        presenter.submit()
    }

    companion object Factory {

        /**
         * Takes no arguments, so the fragment needs no bundle.
         */
        fun create() = SignUpFragment()
    }

}

// The views of fragment_sign_up, looked up in the fragment's view.
private fun <T : View> SignUpFragment.find(id: Int): T = requireView().findViewById(id)
/**
 * Each getter calls findViewById again on every access, with no caching. requireView throws
 * IllegalStateException before the view is created or after it is destroyed. The type parameter is
 * not checked, so an id whose view has another class fails with a cast error at the call site.
 */
private val SignUpFragment.firstName: android.widget.EditText get() = find(R.id.firstName)
private val SignUpFragment.lastName: android.widget.EditText get() = find(R.id.lastName)
private val SignUpFragment.credential: android.widget.EditText get() = find(R.id.credential)
private val SignUpFragment.repeatCredential: android.widget.EditText get() = find(R.id.repeatCredential)
private val SignUpFragment.password: android.widget.EditText get() = find(R.id.password)
private val SignUpFragment.repeatPassword: android.widget.EditText get() = find(R.id.repeatPassword)
private val SignUpFragment.etRefCode: android.widget.EditText get() = find(R.id.etRefCode)
private val SignUpFragment.til_fname: com.google.android.material.textfield.TextInputLayout get() = find(R.id.til_fname)
private val SignUpFragment.til_lname: com.google.android.material.textfield.TextInputLayout get() = find(R.id.til_lname)
private val SignUpFragment.credentialLayout: com.google.android.material.textfield.TextInputLayout get() = find(R.id.credentialLayout)
private val SignUpFragment.repeatCredentialLayout: com.google.android.material.textfield.TextInputLayout get() = find(R.id.repeatCredentialLayout)
private val SignUpFragment.til_password: com.google.android.material.textfield.TextInputLayout get() = find(R.id.til_password)
private val SignUpFragment.repeatPasswordLayout: com.google.android.material.textfield.TextInputLayout get() = find(R.id.repeatPasswordLayout)
private val SignUpFragment.etRefCodeLayout: com.google.android.material.textfield.TextInputLayout get() = find(R.id.etRefCodeLayout)
private val SignUpFragment.swGdprData: androidx.appcompat.widget.SwitchCompat get() = find(R.id.swGdprData)
private val SignUpFragment.swReceiveMarketing: androidx.appcompat.widget.SwitchCompat get() = find(R.id.swReceiveMarketing)
private val SignUpFragment.termsText: android.widget.TextView get() = find(R.id.termsText)
private val SignUpFragment.submitBtn: android.widget.Button get() = find(R.id.submitBtn)
private val SignUpFragment.scrollViewSignUp: android.widget.ScrollView get() = find(R.id.scrollViewSignUp)
private val SignUpFragment.gdpr_body: android.widget.TextView get() = find(R.id.gdpr_body)
private val SignUpFragment.submitHelper: android.view.View get() = find(R.id.submitHelper)
