package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import app.util.FontProvider;

/**
 * The app's labelled text field holder; its hint and error are in the default font.
 */
public class PepperTextInputLayout extends TextInputLayout {

    public PepperTextInputLayout(Context context) {
        this(context, null);
    }

    public PepperTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontProvider.getDefaultTypeface(context));
    }
}
