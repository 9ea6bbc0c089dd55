package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view of the app's forms and links, in the default font.
 */
public class PepperTextView extends DefaultFontTextView {

    public PepperTextView(Context context) {
        super(context);
    }

    public PepperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
