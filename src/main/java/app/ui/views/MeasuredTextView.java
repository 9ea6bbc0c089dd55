/*
 * Text view that draws its text cropped tightly to the glyph bounds rather than the normal line
 * box. A separate measurePaint mirrors the view's text size, color and typeface through the
 * overridden setters. measureTextBounds fills textBounds from that paint, onMeasure sizes the view
 * to those bounds, and onDraw shifts the text so the top-left corner of the bounds lands at the
 * view's origin. onDraw does not call the TextView drawing, so only this paint's settings reach
 * the screen.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class MeasuredTextView extends AppCompatTextView {
    /**
     * Field initializers run only after the superclass constructor returns, so any override it
     * calls sees this paint as null; that is why every use of it checks for null.
     */
    public final TextPaint measurePaint = new TextPaint();
    public final Rect textBounds = new Rect();

    public MeasuredTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Copies the current size, color and typeface once at construction; later changes arrive
        // through the setter overrides.
        initMeasurePaint();
    }

    /**
     * Returns the current text and overwrites textBounds with its glyph bounds, measured from the
     * baseline origin, so top is negative for glyphs above the baseline.
     */
    public final String measureTextBounds() {
        String obj = getText().toString();
        int length = obj.length();
        TextPaint textPaint = this.measurePaint;
        if (textPaint != null) {
            textPaint.getTextBounds(obj, 0, length, this.textBounds);
        }
        // For empty text, the width collapses to zero by setting right equal to left.
        if (length == 0) {
            Rect rect = this.textBounds;
            if (rect != null) {
                rect.right = rect != null ? rect.left : null;
            }
        }
        return obj;
    }

    public final void initMeasurePaint() {
        setIncludeFontPadding(false);
        TextPaint textPaint = this.measurePaint;
        if (textPaint != null) {
            textPaint.setAntiAlias(true);
        }
        textPaint = this.measurePaint;
        if (textPaint != null) {
            textPaint.setTextSize(getTextSize());
        }
        textPaint = this.measurePaint;
        if (textPaint != null) {
            textPaint.setColor(getCurrentTextColor());
        }
        textPaint = this.measurePaint;
        if (textPaint != null) {
            textPaint.setTypeface(getTypeface());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // For example, bounds left 2, top -30 and bottom 8 become left 0, top 0, bottom 38; the
        // text is drawn at x -2 with its baseline at 38 - 8 = 30, so the glyph top-left lands on
        // (0,0). The offset changes textBounds, but every draw and measure calls measureTextBounds
        // first, so the shift does not build up.
        if (!(this.measurePaint == null || this.textBounds == null)) {
            String measureTextBounds = measureTextBounds();
            Rect rect = this.textBounds;
            int left = rect.left;
            int bottom = rect.bottom;
            rect.offset(-left, -rect.top);
            canvas.drawText(measureTextBounds, -((float) left), (float) (this.textBounds.bottom - bottom), this.measurePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but its result is replaced below and the measure specs are
        // not applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureTextBounds();
        Rect rect = this.textBounds;
        // Width is the glyph width, and padding is used only when textBounds is null. Height is
        // the part above the baseline plus 5 px; for example, top -30 gives 35.
        int width = rect != null ? rect.width() : (getPaddingLeft() + getPaddingRight()) + 1;
        Rect bounds = this.textBounds;
        setMeasuredDimension(width, (-(bounds != null ? bounds.top : 0)) + 5);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        TextPaint textPaint = this.measurePaint;
        if (textPaint != null) {
            textPaint.setColor(color);
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        TextPaint textPaint = this.measurePaint;
        if (textPaint != null) {
            // getTextSize() returns pixels after the base class has converted the sp value, so the
            // paint gets the same pixel size as the view.
            textPaint.setTextSize(getTextSize());
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        TextPaint textPaint = this.measurePaint;
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }
        // The width of "11" in this paint sets the letter spacing. Above 30 px the spacing becomes
        // negative in proportion: for example, 40 px gives (30 - 40) / 100 = -0.1 em. Otherwise
        // the spacing is reset to 0.
        float measureText = this.measurePaint != null ? this.measurePaint.measureText("11") : 0.0f;
        if (measureText > 30.0f) {
            TextPaint widePaint = this.measurePaint;
            if (widePaint != null) {
                widePaint.setLetterSpacing((30.0f - measureText) / 100.0f);
                return;
            }
            return;
        }
        TextPaint narrowPaint = this.measurePaint;
        if (narrowPaint != null) {
            narrowPaint.setLetterSpacing(0.0f);
        }
    }

    @Override
    public void setTextColor(ColorStateList colorStateList) {
        Intrinsics.checkNotNullParameter(colorStateList, "colors");
        super.setTextColor(colorStateList);
        TextPaint textPaint = this.measurePaint;
        if (textPaint != null) {
            // Only the default color is copied; since onDraw draws with this paint, state-specific
            // colors are not used.
            textPaint.setColor(colorStateList.getDefaultColor());
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        TextPaint textPaint = this.measurePaint;
        if (textPaint != null) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            // Converts using the given unit; for example, 14 in COMPLEX_UNIT_DIP at density 2
            // gives 28 px.
            textPaint.setTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
        }
    }
}
