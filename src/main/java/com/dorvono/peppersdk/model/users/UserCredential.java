/*
 * One entry of User.credentials: its server id, the credential value, its provider and two flags.
 * Absent flags read as false, so a missing isVerified counts as unverified;
 * User.hasPhoneCredential reads the provider.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UserCredential implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("credential")
    private String credential;

    @Expose
    @SerializedName("provider")
    private String provider;

    @Expose
    @SerializedName("isPrimary")
    private boolean primary;

    @Expose
    @SerializedName("isVerified")
    private boolean verified;

    public String getId() {
        return id;
    }

    public String getCredential() {
        return credential;
    }

    public String getProvider() {
        return provider;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isVerified() {
        return verified;
    }
}
