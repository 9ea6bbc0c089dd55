package com.elnono.secretdj.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the host app tells the Secret DJ module about its user: the Secret DJ service's URL, the
 * brand that prefixes new screen names, the user's names, and the Secret DJ screen name and
 * password saved for the user (null until the module has made them).
 */
public class SecretDjCredentials implements Parcelable {
    public final String url;
    public final String brand;
    public final String firstName;
    public final String lastName;
    public final String screenName;
    public final String password;

    public SecretDjCredentials(String url, String brand, String firstName, String lastName, String screenName, String password) {
        this.url = url;
        this.brand = brand;
        this.firstName = firstName;
        this.lastName = lastName;
        this.screenName = screenName;
        this.password = password;
    }

    protected SecretDjCredentials(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(brand);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(screenName);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecretDjCredentials> CREATOR = new Creator<SecretDjCredentials>() {
        @Override
        public SecretDjCredentials createFromParcel(Parcel in) {
            return new SecretDjCredentials(in);
        }

        @Override
        public SecretDjCredentials[] newArray(int size) {
            return new SecretDjCredentials[size];
        }
    };
}
