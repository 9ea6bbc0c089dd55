package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Asks for a password reset code to be sent to the credential.
 */
public class UserResetTokenRequest implements Serializable {

    @Expose
    @SerializedName("credential")
    private String credential;

    public UserResetTokenRequest(String credential) {
        this.credential = credential;
    }
}
