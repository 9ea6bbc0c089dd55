package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.FontProvider;

/**
 * Text view in the app's default font.
 */
public class DefaultFontTextView extends AppCompatTextView {

    public DefaultFontTextView(Context context) {
        this(context, null);
    }

    public DefaultFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontProvider.applyDefaultFont(context, this);
    }

    public void setBold(boolean bold) {
        setTypeface(FontProvider.getDefaultTypeface(getContext()), bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
