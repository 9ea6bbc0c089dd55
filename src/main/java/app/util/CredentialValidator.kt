/*
 * Decides from tenant settings whether sign-up takes an email, a phone number or either, and
 * checks input against that choice. The settings are read once at construction. The credential
 * type is then resolved lazily, and it drives the label, the keyboard input type and which check
 * isValid runs. Phone checks parse against the configured region and accept only numbers that are
 * valid for that region.
 */
package app.util

import android.text.InputType
import androidx.annotation.StringRes
import app.core.AppResources
import app.core.TenantSettingsRepository
import com.elnono.tenants.lostcoffee.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class CredentialValidator(
    private val resources: AppResources,
    private val phoneNumberUtil: PhoneNumberUtil,
    configDataManager: TenantSettingsRepository
) {

    /**
     * Each type pairs a field label and a repeat-field label with an Android input type flag.
     */
    enum class CredentialType(@StringRes val label: Int,
                              @StringRes val repeatLabelRes: Int,
                              val inputType: Int) {
        EMAIL(R.string.sign_up_label_email, R.string.sign_up_repeat_label_email, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        PHONE(R.string.sign_up_label_phone, R.string.sign_up_repeat_label_phone, InputType.TYPE_CLASS_PHONE),
        BOTH(R.string.sign_up_label_both, R.string.sign_up_repeat_label_both, InputType.TYPE_CLASS_TEXT)
    }

    /**
     * These three values are captured when the object is built, so later changes to the settings
     * don't reach this instance.
     */
    private val regionCode = configDataManager.phoneNumberRegion
    private val phoneEnabled = configDataManager.isIdentityPhoneAuthEnabled
    private val emailEnabled = configDataManager.isIdentityEmailAuthEnabled

    private val credentialType by lazy { resolveType() }

    /**
     * Phone plus email gives BOTH and phone alone gives PHONE. Anything else, including neither
     * being enabled, falls back to EMAIL.
     */
    private fun resolveType(): CredentialType {
        return when {
            phoneEnabled && emailEnabled -> CredentialType.BOTH
            phoneEnabled -> CredentialType.PHONE
            else -> CredentialType.EMAIL
        }
    }

    val type: CredentialType
        get() = credentialType

    val inputType: Int
        get() = type.inputType

    /**
     * The label is uppercased using the device's default locale.
     */
    val label: String
        get() = resources.getString(type.label).uppercase(Locale.getDefault())

    fun trimInput(input: String?) = input?.trim()

    fun isValidEmail(input: String?): Boolean {
        val cleanInput = trimInput(input)
        return EmailValidator.isValidEmail(cleanInput)
    }

    /**
     * Returns false when the type is BOTH, even though email is allowed then.
     */
    fun isEmail(): Boolean = type == CredentialType.EMAIL

    /**
     * Input that is only whitespace counts as empty.
     */
    fun isNotEmpty(input: String?): Boolean = !input.isNullOrBlank()



    /**
     * A number without an international prefix is read as local to regionCode, and any exception
     * from parsing gives false. A number that is valid elsewhere but not in regionCode is also
     * rejected.
     */
    fun isValidPhone(input: String?): Boolean {
        return try {
            val cleanInput = trimInput(input)
            val numberParsed = phoneNumberUtil.parse(cleanInput, regionCode)
            phoneNumberUtil.isValidNumberForRegion(numberParsed, regionCode)
        }
        catch (ex: Exception) {
            return false
        }
    }

    fun isPhone(): Boolean = type == CredentialType.PHONE

    fun isValid(input: String?): Boolean {
        return when (type) {
            CredentialType.EMAIL -> isValidEmail(input)
            CredentialType.PHONE -> isValidPhone(input)
            // BOTH accepts input that passes either check.
            CredentialType.BOTH -> isValidEmail(input) || isValidPhone(input)
        }
    }



}
