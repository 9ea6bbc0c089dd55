/*
 * Holds the signed-in user as Gson reads it from the server, with a getter for each field and a
 * few local setters. Primitive fields default to 0 or false when their key is missing, while
 * object fields stay null and the three lists start empty. hasPhoneCredential scans the
 * credentials for the MOBILE provider, the same string that AddCredentialRequest.createAddPhone
 * sends.
 */
package com.dorvono.peppersdk.model.users;

import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.favourites.FavouriteItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The signed-in user as the server returns it. The has* checks read the fields they name.
 */
public class User implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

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
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("phoneNumberLastUsedToOrder")
    private String phoneNumberLastUsedToOrder;

    /**
     * Parsed as a Date with the Gson instance's date format, unlike the birthdate strings that the
     * update and registration requests send.
     */
    @Expose
    @SerializedName("birthdate")
    private Date birthdate;

    /**
     * A primitive, so an absent balance reads as 0.0 and cannot be told apart from a zero balance.
     */
    @Expose
    @SerializedName("balance")
    private double balance;

    @Expose
    @SerializedName("card")
    private Card card;

    @Expose
    @SerializedName("hasPaymentCard")
    private boolean hasPaymentCard;

    @Expose
    @SerializedName("hasProfilePhoto")
    private boolean hasProfilePhoto;

    @Expose
    @SerializedName("hasAgreedToShareData")
    private boolean hasAgreedToShareData;

    @Expose
    @SerializedName("hasAgreedToReceiveMarketing")
    private boolean hasAgreedToReceiveMarketing;

    @Expose
    @SerializedName("defaultTip")
    private Tip defaultTip;

    @Expose
    @SerializedName("extended")
    private Extended extended;

    @Expose
    @SerializedName("externalLoyaltyId")
    private String externalLoyaltyId;

    /**
     * The empty list survives when the key is missing from the JSON, but an explicit null replaces
     * it, so callers can still get null.
     */
    @Expose
    @SerializedName("favouriteLocations")
    private List<String> favouriteLocations = new ArrayList<>();

    @Expose
    @SerializedName("favouriteProducts")
    private List<FavouriteItem> favouriteProducts = new ArrayList<>();

    @Expose
    @SerializedName("credentials")
    private List<UserCredential> credentials = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberLastUsedToOrder() {
        return phoneNumberLastUsedToOrder;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public double getBalance() {
        return balance;
    }

    public Card getCard() {
        return card;
    }

    public Tip getDefaultTip() {
        return defaultTip;
    }

    public Extended getExtended() {
        return extended;
    }

    public String getExternalLoyaltyId() {
        return externalLoyaltyId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this user.
     */
    public List<String> getFavouriteLocations() {
        return favouriteLocations;
    }

    public List<FavouriteItem> getFavouriteProducts() {
        return favouriteProducts;
    }

    public List<UserCredential> getCredentials() {
        return credentials;
    }

    public boolean getHasPaymentCard() {
        return hasPaymentCard;
    }

    /**
     * Changes only this object; nothing in this class sends the new value to the server.
     */
    public void setHasPaymentCard(boolean hasPaymentCard) {
        this.hasPaymentCard = hasPaymentCard;
    }

    public boolean getHasProfilePhoto() {
        return hasProfilePhoto;
    }

    public boolean hasAgreedToShareData() {
        return hasAgreedToShareData;
    }

    public boolean hasAgreedToReceiveMarketing() {
        return hasAgreedToReceiveMarketing;
    }

    /**
     * Birth date and default tip count as present whenever they are non-null; their content is not
     * checked.
     */
    public boolean hasBirthdate() {
        return birthdate != null;
    }

    public boolean hasDefaultTip() {
        return defaultTip != null;
    }

    /** True when one of the user's credentials is a phone number (provider MOBILE). */
    public boolean hasPhoneCredential() {
        // Covers credentials set to null by an explicit null in the JSON.
        if (credentials == null) return false;
        for (UserCredential credential : credentials) {
            // The constant comes first, so a credential with a null provider is skipped instead of
            // throwing; an empty list gives false.
            if ("MOBILE".equals(credential.getProvider())) return true;
        }
        return false;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
