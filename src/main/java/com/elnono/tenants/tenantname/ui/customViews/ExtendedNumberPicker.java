package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Number picker whose text colour can be set: the wheel's numbers and the value being edited.
 */
public class ExtendedNumberPicker extends NumberPicker {

    public ExtendedNumberPicker(Context context) {
        super(context);
    }

    public ExtendedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberPickerTextColor(int color) {
        setTextColor(color);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        invalidate();
    }
}
