package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import app.util.FontProvider;

/**
 * The app's switch, its label in the default font.
 */
public class DefaultSwitch extends SwitchCompat {

    public DefaultSwitch(Context context) {
        this(context, null);
    }

    public DefaultSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontProvider.applyDefaultFont(context, this);
    }
}
