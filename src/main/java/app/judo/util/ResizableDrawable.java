/*
 * Wraps another drawable and forwards nearly every drawing, state, theme, tint and scheduling call
 * to it, so the wrapper acts like the wrapped drawable. The one behaviour it changes is the
 * reported intrinsic size: setSize stores a width and height that getIntrinsicWidth and
 * getIntrinsicHeight return in place of the wrapped drawable's, until a dimension is set back to
 * -1. Drawing is not scaled here; the wrapped drawable paints within whatever bounds reach it
 * through setBounds. Equality and hashing come from the wrapped drawable alone.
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

public final class ResizableDrawable extends Drawable {
    /**
     * The wrapped drawable, set once in the constructor and the receiver of the forwarded calls.
     */
    public final Drawable origin;
    // -1 means the wrapped drawable's intrinsic size is used
    public int height;
    /**
     * Follows the same -1 rule as height but is checked on its own, so one dimension can be
     * overridden while the other still follows the wrapped drawable.
     */
    public int width;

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
        // Paints with the wrapped drawable's own bounds and state; the size from setSize changes
        // only the reported intrinsic size, not what is drawn.
        this.origin.draw(canvas);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Two wrappers are equal when their wrapped drawables are equal, and a wrapper equals any
        // other object its wrapped drawable equals; width and height take no part, so two wrappers
        // of one drawable with different sizes compare equal.
        if (obj instanceof ResizableDrawable) {
            return Intrinsics.areEqual(this.origin, ((ResizableDrawable) obj).origin);
        }
        return Intrinsics.areEqual(this.origin, obj);
    }

    @Override // android.graphics.drawable.Drawable
    public int getAlpha() {
        return this.origin.getAlpha();
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable.Callback getCallback() {
        // Reports the wrapped drawable's callback rather than one set on this wrapper, matching
        // invalidateSelf and scheduleSelf, which also act through the wrapped drawable.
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
        // width or height override.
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
        int height = this.height;
        // Only exactly -1 falls through. Example: after setSize(48, -1), this returns the wrapped
        // drawable's intrinsic height while getIntrinsicWidth returns 48; a stored 0 is returned
        // as 0.
        return height == -1 ? this.origin.getIntrinsicHeight() : height;
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        int width = this.width;
        // Any value other than -1, including other negatives, is returned unchanged.
        return width == -1 ? this.origin.getIntrinsicWidth() : width;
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
        // Hashes only the wrapped drawable, in line with equals, so a wrapper and its wrapped
        // drawable produce the same hash code.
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
        // Hands the redraw request to the wrapped drawable, which notifies its own callback and
        // names itself as the drawable to redraw.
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
        // Returns the mutated wrapped drawable, not this wrapper, so a caller that keeps the
        // result no longer has the size override.
        Drawable mutate = this.origin.mutate();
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
        // Requests a redraw after the alpha change so it becomes visible.
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setAutoMirrored(boolean mirrored) {
        this.origin.setAutoMirrored(mirrored);
    }

    @Override // android.graphics.drawable.Drawable
    public void setBounds(int left, int top, int right, int bottom) {
        // Bounds are stored on the wrapped drawable, which is where draw reads them.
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
     * Both dimensions start at -1, so a new wrapper reports exactly the wrapped drawable's
     * intrinsic size until setSize is called.
     */
    public ResizableDrawable(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "origin");
        this.origin = drawable;
        this.height = -1;
        this.width = -1;
    }

    /**
     * Sets both dimensions together and then requests a redraw through the wrapped drawable; pass
     * -1 for either one to go back to the wrapped drawable's value.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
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
