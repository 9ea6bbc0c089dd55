/*
 * A one-field body carrying the code that verifies a credential added with AddCredentialRequest;
 * only the constructor sets it.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The code that verifies an added credential.
 */
public class VerifyAdditionalRequestBody implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    public VerifyAdditionalRequestBody(String code) {
        this.code = code;
    }
}
