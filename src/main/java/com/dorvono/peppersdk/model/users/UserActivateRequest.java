/*
 * Pairs the id of the account being activated with the code sent to it; both are fixed by the
 * constructor and read only by Gson.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Activates an account with the code sent to its credential.
 */
public class UserActivateRequest implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("code")
    private String code;

    public UserActivateRequest(String userId, String code) {
        this.userId = userId;
        this.code = code;
    }
}
