/*
 * A mutable holder, filled through its setters and sent in the credentials list of
 * UserRegistrationRequest. Unlike AddCredentialRequest, it takes provider as a free string and
 * does not check that it matches the kind of id.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A sign-in credential sent at registration: the id (email, phone or Facebook id), its secret and provider.
 */
public class Credential implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * A token left null is dropped from the JSON when the Gson instance does not serialize nulls.
     */
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("provider")
    private String provider;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getProvider() {
        return provider;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
