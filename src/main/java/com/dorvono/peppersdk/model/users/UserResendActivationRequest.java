package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Asks for the activation code to be sent again.
 */
public class UserResendActivationRequest implements Serializable {

    @Expose
    @SerializedName("credential")
    private String credential;

    public UserResendActivationRequest(String credential) {
        this.credential = credential;
    }
}
