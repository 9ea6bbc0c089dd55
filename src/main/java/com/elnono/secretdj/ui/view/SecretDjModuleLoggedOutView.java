/*
 * A FrameLayout for the logged-out state takes the same id as the logged-in module view and, once
 * its children are inflated, paints its background with a fixed dark primary-action colour. The
 * public colour constants are parsed once when the class loads, and only the background one is
 * used here.
 */
package com.elnono.secretdj.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elnono.secretdj.R;

public class SecretDjModuleLoggedOutView extends FrameLayout {
    /**
     * Color.parseColor returns ARGB ints and gives six-digit codes full alpha, so #FFFFFF becomes
     * 0xFFFFFFFF.
     */
    public final static int TINT_COLOUR = Color.parseColor("#C49020");
    public final static int ANCHOR_BACKGROUND_COLOUR = Color.parseColor("#FFFFFF");
    public final static int ANCHOR_TEXT_COLOR = Color.parseColor("#283338");
    public final static int PRIMARY_ACTION_TEXT_COLOUR = Color.parseColor("#FFFFFF");
    public final static int PRIMARY_ACTION_BACKGROUND_COLOUR = Color.parseColor("#283338");

    public SecretDjModuleLoggedOutView(Context context) {
        super(context);
        init();
    }

    public SecretDjModuleLoggedOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecretDjModuleLoggedOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setId(R.id.secret_dj);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(PRIMARY_ACTION_BACKGROUND_COLOUR);
    }
}
