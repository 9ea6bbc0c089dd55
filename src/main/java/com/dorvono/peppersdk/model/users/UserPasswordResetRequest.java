/*
 * Carries the three values a reset needs, each set once by the constructor: the code, the
 * credential the code was sent to, and the new password, which Gson writes as given.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Sets a new password with the reset code sent to the credential.
 */
public class UserPasswordResetRequest implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("credential")
    private String credential;

    @Expose
    @SerializedName("password")
    private String password;

    public UserPasswordResetRequest(String code, String credential, String password) {
        this.code = code;
        this.credential = credential;
        this.password = password;
    }
}
