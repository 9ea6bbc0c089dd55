package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;

import app.module.ui.TemplatedUiSettings;

/**
 * Rounded tile with an image and an optional title over it (add a favourite location, award
 * placeholders).
 */
public class ItemView extends RoundedFrameLayout {
    public TextView titleView;
    public ImageView imageView;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(sqip.cardentry.R.id.image);
        titleView = findViewById(sqip.cardentry.R.id.title);
    }

    public void setImage(Drawable image) {
        imageView.setImageDrawable(image);
    }

    /**
     * A null title hides the title view.
     */
    public void setTitle(String title, TemplatedUiSettings settings) {
        titleView.setText(title);
        titleView.setTextColor(settings.getPrimaryActionTextColour());
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }
}
