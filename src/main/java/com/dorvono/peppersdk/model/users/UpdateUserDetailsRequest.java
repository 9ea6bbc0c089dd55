/*
 * Collects changes to the user's profile for one update call. Every field starts null, so a
 * request carries only what a factory or setter has filled, as long as the Gson instance leaves
 * null fields out. Each factory starts a request with one field set, and the setters can add more
 * to the same object.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A partial update of the user: only the fields that are set are sent.
 */
public class UpdateUserDetailsRequest implements Serializable {

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Expose
    @SerializedName("birthdate")
    private String birthdate;

    /**
     * The consent flags are Boolean rather than boolean, so an unset flag stays null instead of
     * going out as false.
     */
    @Expose
    @SerializedName("hasAgreedToShareData")
    private Boolean hasAgreedToShareData;

    @Expose
    @SerializedName("hasAgreedToReceiveMarketing")
    private Boolean hasAgreedToReceiveMarketing;

    @Expose
    @SerializedName("favouriteLocations")
    private List<String> favouriteLocations;

    @Expose
    @SerializedName("extended")
    private Extended extended;

    @Expose
    @SerializedName("gcmRegistrationId")
    private String gcmRegistrationId;

    @Expose
    @SerializedName("phoneNumberLastUsedToOrder")
    private String phoneNumberLastUsedToOrder;

    /**
     * Gives a request with only gcmRegistrationId set: createGCMRequest("abc") yields a body
     * holding just that key. No setter exists for this field, so this factory is the only way to
     * fill it.
     */
    public static UpdateUserDetailsRequest createGCMRequest(String registrationId) {
        UpdateUserDetailsRequest request = new UpdateUserDetailsRequest();
        request.gcmRegistrationId = registrationId;
        return request;
    }

    /**
     * Same pattern for the phone number last used to order, which likewise has no setter.
     */
    public static UpdateUserDetailsRequest createLastUsedPhoneNumberRequest(String phoneNumber) {
        UpdateUserDetailsRequest request = new UpdateUserDetailsRequest();
        request.phoneNumberLastUsedToOrder = phoneNumber;
        return request;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * The primitive argument is boxed on assignment, so once this is called the flag is never null
     * again.
     */
    public void setHasAgreedToShareData(boolean hasAgreedToShareData) {
        this.hasAgreedToShareData = hasAgreedToShareData;
    }

    public void setHasAgreedToReceiveMarketing(boolean hasAgreedToReceiveMarketing) {
        this.hasAgreedToReceiveMarketing = hasAgreedToReceiveMarketing;
    }

    public void setFavouriteLocations(List<String> favouriteLocations) {
        this.favouriteLocations = favouriteLocations;
    }

    public void setExtended(Extended extended) {
        this.extended = extended;
    }
}
