/*
 * Wraps the encoded photo in a one-field body, so the whole image travels as a single JSON string
 * under avatar.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A profile photo as Base64 JPEG.
 */
public class AddAvatarRequest implements Serializable {

    @Expose
    @SerializedName("avatar")
    private String avatar;

    public AddAvatarRequest(String avatar) {
        this.avatar = avatar;
    }
}
