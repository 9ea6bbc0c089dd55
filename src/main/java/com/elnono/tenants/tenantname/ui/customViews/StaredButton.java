/*
 * Draws its own background: a filled rectangle or rounded rectangle in the fill colour, an outline
 * over it when starred, then the normal button text and icons on top. configure must run before
 * drawing or setStar, because it sets the settings, paints, stroke width and both texts, and the
 * draw and star methods dereference those settings. setStar switches text, colours and the leading
 * star icon between two looks taken from the settings. setBackgroundColor is redirected to
 * recolour the fill paint instead of installing a background.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.elnono.tenants.lostcoffee.R;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.module.ui.TemplatedUiSettings;

/**
 *  A view acting as a 'starable' button'.
 */
public final class StaredButton extends AppCompatButton {
    public int cornerRadius;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the shape edges.
     */
    public final Paint fillPaint = new Paint(1);
    /**
     * Set in onSizeChanged, inset from the view edges by half the stroke width.
     */
    public final RectF bounds = new RectF();
    public final Paint strokePaint = new Paint(1);
    public int strokeWidth;
    public Drawable starDrawable;
    public String starText;
    public String plainText;
    public boolean starred;
    public TemplatedUiSettings uiSettings;

    public StaredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enableDraw();
    }

    public final void drawFill(Canvas canvas) {
        TemplatedUiSettings settings = this.uiSettings;
        // uiSettings is null until configure runs, so drawing before configure throws
        // NullPointerException.
        if (settings.isUseRoundedCorners()) {
            RectF rect = this.bounds;
            int radius = this.cornerRadius;
            canvas.drawRoundRect(rect, radius, radius, this.fillPaint);
        } else {
            canvas.drawRect(this.bounds, this.fillPaint);
        }
    }

    public final void drawStroke(Canvas canvas) {
        TemplatedUiSettings settings = this.uiSettings;
        if (settings.isUseRoundedCorners()) {
            RectF rect = this.bounds;
            int radius = this.cornerRadius;
            canvas.drawRoundRect(rect, radius, radius, this.strokePaint);
        } else {
            canvas.drawRect(this.bounds, this.strokePaint);
        }
    }

    public final void enableDraw() {
        // Clears the flag that would let the view skip onDraw, so the custom fill and stroke are
        // painted.
        this.setWillNotDraw(false);
    }

    public final void configure(String starText, String plainText, TemplatedUiSettings templatedUiSettings) {
        Context context = this.getContext();
        // getDimension returns pixels as a float; the cast truncates any fraction.
        this.cornerRadius = (int) context.getResources().getDimension(R.dimen.default_corner_radius);
        this.starText = starText;
        this.plainText = plainText;
        this.uiSettings = templatedUiSettings;
        this.starDrawable = ContextCompat.getDrawable(this.getContext(), R.mipmap.stock_favourite_star);
        Resources resources = this.getResources();
        // 3dp becomes 9 px at density 3.0. The int cast truncates, so 4.5 px at density 1.5
        // becomes 4.
        this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, resources.getDisplayMetrics());
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(templatedUiSettings.getPrimaryActionBackgroundColour());
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Removes the default button background so only the painted shape appears. This calls
        // setBackground, not the overridden setBackgroundColor.
        this.setBackground(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill is drawn first and the stroke over it, then super draws the text and icons
        // above both.
        this.drawFill(canvas);
        if (this.starred) {
            this.drawStroke(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view. For example, strokeWidth 9 gives inset 4 and bounds (4, 4, width-4, height-4).
        int inset = this.strokeWidth / 2;
        this.bounds.set(inset, inset, width - inset, height - inset);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the fill paint drawn in onDraw, and invalidate schedules a redraw to
        // show it.
        this.fillPaint.setColor(color);
        this.invalidate();
    }

    public final void setStar(boolean starred) {
        this.starred = starred;
        // Starred uses the anchor colours with the star icon on the left. Unstarred uses the
        // primary-action colours, and resource id 0 removes all compound icons.
        if (starred) {
            this.setText(this.starText);
            TemplatedUiSettings settings = this.uiSettings;
            this.setTextColor(settings.getAnchorTextColour());
            this.setCompoundDrawablesWithIntrinsicBounds(this.starDrawable, null, null, null);
            settings = this.uiSettings;
            this.setBackgroundColor(settings.getAnchorBackgroundColour());
        } else {
            this.setText(this.plainText);
            TemplatedUiSettings settings = this.uiSettings;
            this.setTextColor(settings.getPrimaryActionTextColour());
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            settings = this.uiSettings;
            this.setBackgroundColor(settings.getPrimaryActionBackgroundColour());
        }
    }
}
