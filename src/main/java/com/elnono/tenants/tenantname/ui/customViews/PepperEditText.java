package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import app.util.FontProvider;

/**
 * The app's text field (usually inside a PepperTextInputLayout), in the default font.
 */
public class PepperEditText extends TextInputEditText {

    public PepperEditText(Context context) {
        this(context, null);
    }

    public PepperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontProvider.applyDefaultFont(context, this);
    }
}
