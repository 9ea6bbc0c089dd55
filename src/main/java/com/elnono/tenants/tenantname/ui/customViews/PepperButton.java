package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.util.FontProvider;

/**
 * The app's button, in the default font.
 */
public class PepperButton extends AppCompatButton {

    public PepperButton(Context context) {
        this(context, null);
    }

    public PepperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontProvider.applyDefaultFont(context, this);
    }
}
