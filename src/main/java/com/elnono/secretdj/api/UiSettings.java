/*
 * Carries the host app's look across Android parcels as fourteen ints and one flag, all public and
 * final. writeToParcel writes them in field order and the Parcel constructor reads them back in
 * that order into the main constructor, so adding, removing or moving a field means changing all
 * three together. Every colour, including the darkened, dimmed and faded ones, comes ready-made
 * from the caller; nothing here derives them.
 */
package com.elnono.secretdj.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The host app's colours (as ARGB ints), its dialog background drawable and its rounded-corners
 * choice, so the Secret DJ module is drawn in the tenant's look.
 */
public class UiSettings implements Parcelable {
    /**
     * A drawable resource id, not a colour, though it is parcelled as the first of the ints.
     */
    public final int backgroundResId;
    public final int tintColour;
    public final int anchorBackgroundColour;
    public final int anchorBackgroundDarkened;
    public final int anchorTextColour;
    public final int anchorTextDimmed;
    public final int primaryActionTextColour;
    public final int primaryActionBackgroundColour;
    public final int borderColour;
    public final int primaryActionTextFaded;
    public final int disabledColour;
    public final int primaryActionBackgroundDimmed;
    public final int secondaryBorderColour;
    public final int primaryActionShadowColour;
    public final boolean useRoundedCorners;

    /**
     * Fifteen positional arguments, fourteen of them int, so swapping two colours compiles and
     * silently mixes them up; this order is also the parcel order.
     */
    public UiSettings(int backgroundResId, int tintColour, int anchorBackgroundColour, int anchorBackgroundDarkened,
                      int anchorTextColour, int anchorTextDimmed, int primaryActionTextColour,
                      int primaryActionBackgroundColour, int borderColour, int primaryActionTextFaded,
                      int disabledColour, int primaryActionBackgroundDimmed, int secondaryBorderColour,
                      int primaryActionShadowColour, boolean useRoundedCorners) {
        this.backgroundResId = backgroundResId;
        this.tintColour = tintColour;
        this.anchorBackgroundColour = anchorBackgroundColour;
        this.anchorBackgroundDarkened = anchorBackgroundDarkened;
        this.anchorTextColour = anchorTextColour;
        this.anchorTextDimmed = anchorTextDimmed;
        this.primaryActionTextColour = primaryActionTextColour;
        this.primaryActionBackgroundColour = primaryActionBackgroundColour;
        this.borderColour = borderColour;
        this.primaryActionTextFaded = primaryActionTextFaded;
        this.disabledColour = disabledColour;
        this.primaryActionBackgroundDimmed = primaryActionBackgroundDimmed;
        this.secondaryBorderColour = secondaryBorderColour;
        this.primaryActionShadowColour = primaryActionShadowColour;
        this.useRoundedCorners = useRoundedCorners;
    }

    /**
     * Arguments are evaluated left to right, so the fifteen reads follow writeToParcel exactly;
     * the last int becomes the flag, true for any non-zero value.
     */
    protected UiSettings(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                in.readInt() != 0);
    }

    /**
     * Only these two colours have getters; every other field is read directly.
     */
    public int getPrimaryActionTextColour() {
        return primaryActionTextColour;
    }

    public int getPrimaryActionBackgroundColour() {
        return primaryActionBackgroundColour;
    }

    /**
     * Must match the Parcel constructor field for field; the flag is written as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(backgroundResId);
        dest.writeInt(tintColour);
        dest.writeInt(anchorBackgroundColour);
        dest.writeInt(anchorBackgroundDarkened);
        dest.writeInt(anchorTextColour);
        dest.writeInt(anchorTextDimmed);
        dest.writeInt(primaryActionTextColour);
        dest.writeInt(primaryActionBackgroundColour);
        dest.writeInt(borderColour);
        dest.writeInt(primaryActionTextFaded);
        dest.writeInt(disabledColour);
        dest.writeInt(primaryActionBackgroundDimmed);
        dest.writeInt(secondaryBorderColour);
        dest.writeInt(primaryActionShadowColour);
        dest.writeInt(useRoundedCorners ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild UiSettings, and arrays of it, from a parcel.
     */
    public static final Creator<UiSettings> CREATOR = new Creator<UiSettings>() {
        @Override
        public UiSettings createFromParcel(Parcel in) {
            return new UiSettings(in);
        }

        @Override
        public UiSettings[] newArray(int size) {
            return new UiSettings[size];
        }
    };
}
