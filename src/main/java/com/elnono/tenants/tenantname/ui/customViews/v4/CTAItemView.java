/*
 * A rounded call-to-action button with an inactive and an active look that swap colours, border
 * and title text. bind stores the item and colour scheme. Each setter stores its value and
 * re-renders through updateViews, which reads every getter. Child views are looked up in
 * onFinishInflate, so updateViews and bind must not run before inflation finishes.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.dorvono.peppersdk.model.view.ModuleItem;

import app.module.ui.TemplatedUiSettings;

public class CTAItemView extends RoundedFrameLayout {

    public ModuleItem moduleItem;
    public TemplatedUiSettings colorScheme;

    public TextView titleView;
    public View background;
    public ImageView iconView;
    public Drawable image;
    public RoundedFrameLayout contentContainer;

    public boolean active = false;
    public CharSequence activeText;

    public CTAItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getActiveText() {
        return activeText;
    }

    /**
     * Active inverts the inactive colours: the background takes the action text colour (white
     * fallback) and the title takes the action background colour (black fallback). Without a
     * scheme, inactive is black on white-text.
     */
    public int getButtonBackgroundColor() {
        return active
                ? colorScheme != null ? colorScheme.getPrimaryActionTextColour() : Color.WHITE
                : colorScheme != null ? colorScheme.getPrimaryActionBackgroundColour() : Color.BLACK;
    }

    public CharSequence getTitleText() {
        // Active shows the separately set active text; otherwise the bound item's title, or null
        // if no item has been bound.
        return active ? getActiveText() : moduleItem != null ? moduleItem.getTitle() : null;
    }

    public int getTitleTextColor() {
        return active
                ? colorScheme != null ? colorScheme.getPrimaryActionBackgroundColour() : Color.BLACK
                : colorScheme != null ? colorScheme.getPrimaryActionTextColour() : Color.WHITE;
    }

    private int getButtonBorderWidth() {
        // The active state draws a border of width 2 in the colour set by bind; the inactive state
        // has no border.
        return active ? 2 : 0;
    }

    public void bind(ModuleItem moduleItem, TemplatedUiSettings colorScheme) {
        this.moduleItem = moduleItem;
        this.colorScheme = colorScheme;

        // Unlike the getters, this call needs a non-null colorScheme.
        contentContainer.setBorderColor(colorScheme.getPrimaryActionBackgroundColour());

        updateViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(sqip.cardentry.R.id.title);
        background = findViewById(R.id.background);
        iconView = findViewById(R.id.imageView);
        contentContainer = findViewById(R.id.contentContainer);
    }

    public void updateViews() {
        contentContainer.setBorderWidth(getButtonBorderWidth());

        background.setBackgroundColor(getButtonBackgroundColor());

        titleView.setTextColor(getTitleTextColor());
        titleView.setText(getTitleText());

        iconView.setImageDrawable(image);
        // GONE rather than INVISIBLE, so a missing image takes no space.
        iconView.setVisibility(image == null ? GONE : VISIBLE);

        // The first two radii are 0 when an image is shown and the corner radius otherwise; the
        // last two always use the corner radius.
        contentContainer.setCornerRadii(
                image != null ? 0 : getCornerRadius(),
                image == null ? getCornerRadius() : 0,
                getCornerRadius(),
                getCornerRadius()
        );
    }

    public void setActive(boolean active) {
        this.active = active;

        updateViews();
    }

    public void setActiveText(CharSequence activeText) {
        this.activeText = activeText;

        updateViews();
    }

    public void setImage(Drawable image) {
        this.image = image;

        updateViews();
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        super.setCornerRadius(cornerRadius);

        updateViews();
    }
}
