/*
 * Built in one step by its constructor and afterwards only read by Gson, which writes each field
 * under the key named on it.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A new account: the name, sign-in credentials, consents, device id and birth date.
 */
public class UserRegistrationRequest implements Serializable {

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("credentials")
    private List<Credential> credentials;

    /**
     * Both consents are primitives, so they are always sent, false included.
     */
    @Expose
    @SerializedName("hasAgreedToShareData")
    private boolean hasAgreedToShareData;

    @Expose
    @SerializedName("hasAgreedToReceiveMarketing")
    private boolean hasAgreedToReceiveMarketing;

    @Expose
    @SerializedName("uniqueDeviceIdAndroid")
    private String uniqueDeviceIdAndroid;

    /**
     * Sent as a string here, while User reads birthdate back as a Date.
     */
    @Expose
    @SerializedName("birthdate")
    private String birthdate;

    /**
     * The arguments are positional and several share a type: the two names, the device id and the
     * birth date are all String, and the two consents sit side by side as boolean, so a swap still
     * compiles and sends wrong data.
     */
    public UserRegistrationRequest(String firstName, String lastName, List<Credential> credentials, boolean hasAgreedToShareData, boolean hasAgreedToReceiveMarketing, String uniqueDeviceIdAndroid, String birthdate) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.credentials = credentials;
        this.hasAgreedToShareData = hasAgreedToShareData;
        this.hasAgreedToReceiveMarketing = hasAgreedToReceiveMarketing;
        this.uniqueDeviceIdAndroid = uniqueDeviceIdAndroid;
        this.birthdate = birthdate;
    }
}
