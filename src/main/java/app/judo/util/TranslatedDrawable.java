/*
 * Wraps another drawable and forwards nearly every call to it, changing only how it paints: draw
 * shifts the canvas by the offset set through setOffset before the wrapped drawable draws. The
 * offset is a shift at paint time only; bounds, intrinsic size, padding, outline, hotspot and
 * dirty bounds are all reported unshifted from the wrapped drawable. Redraw requests raised here
 * go both to this wrapper's own callback and through the wrapped drawable. A wrapper is treated as
 * equal to the drawable it wraps and gives the same hash code.
 */
package app.judo.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TranslatedDrawable extends Drawable {
    /**
     * The wrapped drawable, set once in the constructor and the receiver of the forwarded calls.
     */
    public final Drawable origin;
    /**
     * Horizontal shift in canvas units applied at paint time; it starts at 0, so a new wrapper
     * paints exactly where the wrapped drawable would.
     */
    public float dx;
    /**
     * Vertical shift, always applied together with dx.
     */
    public float dy;

    @Override // android.graphics.drawable.Drawable
    public void applyTheme(Resources.Theme theme) {
        Intrinsics.checkNotNullParameter(theme, "t");
        this.origin.applyTheme(theme);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean canApplyTheme() {
        return this.origin.canApplyTheme();
    }

    @Override // android.graphics.drawable.Drawable
    public void clearColorFilter() {
        this.origin.clearColorFilter();
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Saving first lets the restore after drawing undo the translation, so anything drawn
        // later on the same canvas is not shifted as well.
        canvas.save();
        // Example: with bounds (0, 0, 20, 20) and offset (5, -3), the wrapped drawable paints over
        // (5, -3) to (25, 17) in canvas coordinates, while its bounds still read (0, 0, 20, 20).
        canvas.translate(this.dx, this.dy);
        this.origin.draw(canvas);
        canvas.restore();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // True for this same wrapper or for any object the wrapped drawable equals, including that
        // drawable itself; a second wrapper counts as equal only if the wrapped drawable's equals
        // accepts it, and the offset never counts.
        return this == obj || Intrinsics.areEqual(this.origin, obj);
    }

    @Override // android.graphics.drawable.Drawable
    public int getAlpha() {
        return this.origin.getAlpha();
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable.Callback getCallback() {
        return this.origin.getCallback();
    }

    @Override // android.graphics.drawable.Drawable
    public int getChangingConfigurations() {
        return this.origin.getChangingConfigurations();
    }

    @Override // android.graphics.drawable.Drawable
    public ColorFilter getColorFilter() {
        return this.origin.getColorFilter();
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable.ConstantState getConstantState() {
        // Copies made from this state are built from the wrapped drawable's state and carry no
        // offset.
        return this.origin.getConstantState();
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable getCurrent() {
        Drawable current = this.origin.getCurrent();
        // Kotlin null check: fails if the wrapped drawable returns null, since this method
        // promises a non-null result.
        Intrinsics.checkNotNullExpressionValue(current, "origin.current");
        return current;
    }

    @Override // android.graphics.drawable.Drawable
    public Rect getDirtyBounds() {
        // Comes from the wrapped drawable without the offset applied.
        Rect dirtyBounds = this.origin.getDirtyBounds();
        Intrinsics.checkNotNullExpressionValue(dirtyBounds, "origin.dirtyBounds");
        return dirtyBounds;
    }

    @Override // android.graphics.drawable.Drawable
    public void getHotspotBounds(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        this.origin.getHotspotBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        // The offset does not change the reported size; this and getIntrinsicWidth return the
        // wrapped drawable's values.
        return this.origin.getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        return this.origin.getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public int getLayoutDirection() {
        return this.origin.getLayoutDirection();
    }

    @Override // android.graphics.drawable.Drawable
    public int getMinimumHeight() {
        return this.origin.getMinimumHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getMinimumWidth() {
        return this.origin.getMinimumWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return this.origin.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public void getOutline(Outline outline) {
        Intrinsics.checkNotNullParameter(outline, "outline");
        this.origin.getOutline(outline);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean getPadding(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "padding");
        return this.origin.getPadding(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public int[] getState() {
        int[] state = this.origin.getState();
        Intrinsics.checkNotNullExpressionValue(state, "origin.state");
        return state;
    }

    @Override // android.graphics.drawable.Drawable
    public Region getTransparentRegion() {
        return this.origin.getTransparentRegion();
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes only the wrapped drawable, in line with equals treating a wrapper and its wrapped
        // drawable as equal.
        return this.origin.hashCode();
    }

    @Override // android.graphics.drawable.Drawable
    public void inflate(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet) throws IOException, XmlPullParserException {
        Intrinsics.checkNotNullParameter(resources, "r");
        Intrinsics.checkNotNullParameter(xmlPullParser, "parser");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.origin.inflate(resources, xmlPullParser, attributeSet);
    }

    @Override // android.graphics.drawable.Drawable
    public void invalidateSelf() {
        // Invalidation goes to the callback set on this wrapper, and also through the wrapped
        // drawable, so it reaches the callback that getCallback reports.
        Drawable.Callback callback = super.getCallback();
        // The wrapper's own callback may be null; then only the call through the wrapped drawable
        // below takes place.
        if (callback != null) {
            // Passes this wrapper rather than the wrapped drawable, so a receiver that registered
            // this wrapper recognises the drawable being named.
            callback.invalidateDrawable(this);
        }
        this.origin.invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean isAutoMirrored() {
        return this.origin.isAutoMirrored();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean isFilterBitmap() {
        return this.origin.isFilterBitmap();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean isStateful() {
        return this.origin.isStateful();
    }

    @Override // android.graphics.drawable.Drawable
    public void jumpToCurrentState() {
        this.origin.jumpToCurrentState();
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable mutate() {
        Drawable mutate = this.origin.mutate();
        // Returns the mutated wrapped drawable, not this wrapper, so a caller that keeps the
        // result no longer has the offset.
        Intrinsics.checkNotNullExpressionValue(mutate, "origin.mutate()");
        return mutate;
    }

    @Override // android.graphics.drawable.Drawable
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        return this.origin.onLayoutDirectionChanged(layoutDirection);
    }

    @Override // android.graphics.drawable.Drawable
    public void scheduleSelf(Runnable runnable, long when) {
        Intrinsics.checkNotNullParameter(runnable, "what");
        this.origin.scheduleSelf(runnable, when);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        this.origin.setAlpha(alpha);
        // Requests a redraw along both paths in invalidateSelf so the alpha change is shown.
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setAutoMirrored(boolean mirrored) {
        this.origin.setAutoMirrored(mirrored);
    }

    @Override // android.graphics.drawable.Drawable
    public void setBounds(int left, int top, int right, int bottom) {
        // Bounds are stored on the wrapped drawable unshifted; the offset is applied only when
        // painting.
        this.origin.setBounds(left, top, right, bottom);
    }

    @Override // android.graphics.drawable.Drawable
    public void setChangingConfigurations(int configs) {
        this.origin.setChangingConfigurations(configs);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.origin.setColorFilter(colorFilter);
        // Requests a redraw so the new filter is shown.
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setDither(boolean dither) {
        this.origin.setDither(dither);
    }

    @Override // android.graphics.drawable.Drawable
    public void setFilterBitmap(boolean filter) {
        this.origin.setFilterBitmap(filter);
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspot(float x, float y) {
        this.origin.setHotspot(x, y);
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        this.origin.setHotspotBounds(left, top, right, bottom);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean setState(int[] stateSet) {
        Intrinsics.checkNotNullParameter(stateSet, "stateSet");
        // Returns the wrapped drawable's answer on whether its appearance changed, which callers
        // use to decide whether to redraw.
        return this.origin.setState(stateSet);
    }

    @Override // android.graphics.drawable.Drawable
    public void setTint(int tintColor) {
        this.origin.setTint(tintColor);
    }

    @Override // android.graphics.drawable.Drawable
    public void setTintList(ColorStateList colorStateList) {
        this.origin.setTintList(colorStateList);
    }

    @Override // android.graphics.drawable.Drawable
    public void setTintMode(PorterDuff.Mode mode) {
        this.origin.setTintMode(mode);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean setVisible(boolean visible, boolean restart) {
        // Returns whether the wrapped drawable's visibility actually changed.
        return this.origin.setVisible(visible, restart);
    }

    @Override // java.lang.Object
    public String toString() {
        return this.origin.toString();
    }

    @Override // android.graphics.drawable.Drawable
    public void unscheduleSelf(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "what");
        this.origin.unscheduleSelf(runnable);
    }

    /**
     * Rejects a null drawable; dx and dy keep their default 0.
     */
    public TranslatedDrawable(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "origin");
        this.origin = drawable;
    }

    /**
     * Replaces the current offset rather than adding to it, then requests a redraw. Example:
     * setOffset(4, 0) followed by setOffset(0, 2) leaves the drawing shifted by (0, 2), not (4,
     * 2).
     */
    public final void setOffset(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void inflate(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        Intrinsics.checkNotNullParameter(resources, "r");
        Intrinsics.checkNotNullParameter(xmlPullParser, "parser");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.origin.inflate(resources, xmlPullParser, attributeSet, theme);
    }

    @Override // android.graphics.drawable.Drawable
    public void setBounds(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "bounds");
        // Forwards the Rect directly instead of going through the int overload above.
        this.origin.setBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Rejects a null mode, then forwards the colour and mode to the wrapped drawable.
        this.origin.setColorFilter(color, mode);
    }
}
