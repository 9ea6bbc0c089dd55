/*
 * Builds the body that adds a credential. The private constructor leaves the two factories as the
 * only way in, so provider is always EMAIL or MOBILE.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Adds an email or phone credential to the signed-in user.
 */
public class AddCredentialRequest implements Serializable {

    @Expose
    @SerializedName("credential")
    private String credential;

    @Expose
    @SerializedName("provider")
    private String provider;

    private AddCredentialRequest(String credential, String provider) {
        this.credential = credential;
        this.provider = provider;
    }

    public static AddCredentialRequest createAddEmail(String email) {
        return new AddCredentialRequest(email, "EMAIL");
    }

    public static AddCredentialRequest createAddPhone(String phone) {
        // MOBILE is the same provider string that User.hasPhoneCredential looks for, so renaming
        // it here breaks that check.
        return new AddCredentialRequest(phone, "MOBILE");
    }
}
