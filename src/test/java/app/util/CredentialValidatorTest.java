/*
 * Checks that the sign-in flags in the tenant's settings pick the credential type and which inputs
 * that type accepts. Each validator runs on the Robolectric application, whose preference store
 * holds only the two sign-in flags, and the settings repository reads them from there.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.util.CredentialValidator.CredentialType;

import com.dorvono.peppersdk.model.settings.TenantSettings;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sign-in credentials: an email, a phone number of the tenant's region, or either, as the tenant allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CredentialValidatorTest {

    /**
     * Builds a validator whose tenant allows email sign-in when email is true and phone sign-in
     * when phone is true.
     */
    private CredentialValidator validator(boolean email, boolean phone) {
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        PreferenceStore store = new PreferenceStore(app.getSharedPreferences("test", 0), gson);
        // The booleans join the string as JSON literals, so validator(false, true) stores
        // {"emailAuthEnabled":false,"phoneAuthEnabled":true}.
        store.setTenantSettings(gson.fromJson("{\"emailAuthEnabled\":" + email + ",\"phoneAuthEnabled\":" + phone + "}", TenantSettings.class));
        AppResources resources = new AppResources(app);
        // The settings come from the store written above; the PepperRepository gets only that
        // store, and its other three arguments are null.
        TenantSettingsRepository settings = new TenantSettingsRepository(resources, new PepperRepository(store, null, null, null), store);
        return new CredentialValidator(resources, PhoneNumberUtil.getInstance(), settings);
    }

    @Test
    public void theTenantsSignInMethodsDecideWhichCredentialsAreValid() {
        CredentialValidator both = validator(true, true);
        assertEquals(CredentialType.BOTH, both.getType());
        // Spaces around an address do not make it invalid.
        assertTrue(both.isValid(" jo@example.com "));
        assertTrue(both.isValid("07400 123456"));
        // An address whose domain has no dot passes neither as an email nor as a phone number.
        assertFalse(both.isValid("jo@example"));

        CredentialValidator phone = validator(false, true);
        assertEquals(CredentialType.PHONE, phone.getType());
        assertTrue(phone.isValid("+44 7400 123456"));
        assertFalse(phone.isValid("jo@example.com"));
        // A number of another region is not a number of the tenant's region.
        assertFalse(phone.isValid("+1 650 253 0000"));
        // Too few digits for a number fails even when phone is the only method.
        assertFalse(phone.isValid("12345"));

        CredentialValidator neither = validator(false, false);
        // With neither method enabled the type falls back to EMAIL, so a phone number is then
        // rejected.
        assertEquals(CredentialType.EMAIL, neither.getType());
        assertTrue(neither.isValid("jo@example.com"));
        assertFalse(neither.isValid("07400 123456"));
    }
}
