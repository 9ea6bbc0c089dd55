/*
 * Text span that draws its text smaller and partly transparent. updateMeasureState scales the text
 * size for layout. updateDrawState applies the same size scale when drawing, so measured and drawn
 * sizes agree, and also sets a fixed alpha.
 */
package app.ui.common;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.UpdateAppearance;
import android.text.style.UpdateLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FontScaleSpan extends MetricAffectingSpan implements UpdateLayout, UpdateAppearance {
    public final float alphaScale;
    public final float sizeScale;

    public FontScaleSpan(float alphaScale, float sizeScale) {
        this.alphaScale = alphaScale;
        this.sizeScale = sizeScale;
    }

    // Bits set in the mask select the default alpha and size scales.
    public FontScaleSpan(float alphaScale, float sizeScale, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0.7f : alphaScale, (mask & 2) != 0 ? 0.8f : sizeScale);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // Scaling during the measure pass is what lets layout use the smaller size; for example,
        // 20 px with sizeScale 0.8 becomes 16 px.
        textPaint.setTextSize(textPaint.getTextSize() * this.sizeScale);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "tp");
        // Alpha is replaced rather than multiplied with the paint's existing alpha; for example,
        // alphaScale 0.7 gives (int) 178.5 = 178.
        textPaint.setAlpha((int) (255 * this.alphaScale));
        textPaint.setTextSize(textPaint.getTextSize() * this.sizeScale);
    }

    /**
     * Mask 3 sets both bits, so this constructor gives alphaScale 0.7 and sizeScale 0.8.
     */
    public FontScaleSpan() {
        this(0.0f, 0.0f, 3, null);
    }
}
