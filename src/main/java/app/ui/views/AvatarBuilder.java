/*
 * Draws round initials avatars. A caller takes the shared AvatarBuilder from
 * Companion.getInstance, gets a fresh Builder from newBuilder, sets the colours and border width,
 * and calls build to fix them in an Avatar. Each createDrawable call on that Avatar returns a new
 * Drawable for one text and fill colour. The drawable paints into whatever bounds it is given, so
 * one Avatar can serve many views.
 */
package app.ui.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Builds round avatar drawables: a circle filled with the colour given to createDrawable, a
 * border in the background colour, and the text (a user's initials) centred in the text colour.
 */
public final class AvatarBuilder {

    public static final Companion Companion = new Companion();

    private static final AvatarBuilder instance = new AvatarBuilder();

    public static final class Companion {
        public AvatarBuilder getInstance() {
            return instance;
        }
    }

    public Builder newBuilder() {
        return new Builder();
    }

    /**
     * A value that is never set stays 0, so a Builder built without setBorderWidth gives an avatar
     * with no border.
     */
    public static final class Builder {
        private int backgroundColour;
        private int textColour;
        private int borderWidth;

        /** The colour of the border. */
        public Builder setBackgroundColour(int colour) {
            this.backgroundColour = colour;
            return this;
        }

        public Builder setTextColour(int colour) {
            this.textColour = colour;
            return this;
        }

        public Builder setBorderWidth(int width) {
            this.borderWidth = width;
            return this;
        }

        /**
         * The Avatar copies the three ints, so later setter calls on this Builder don't change
         * avatars already built.
         */
        public Avatar build() {
            return new Avatar(backgroundColour, textColour, borderWidth);
        }
    }

    public static final class Avatar {
        private final int borderColour;
        private final int textColour;
        private final int borderWidth;

        Avatar(int borderColour, int textColour, int borderWidth) {
            this.borderColour = borderColour;
            this.textColour = textColour;
            this.borderWidth = borderWidth;
        }

        public Drawable createDrawable(final String text, final int fillColour) {
            return new Drawable() {
                private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                @Override
                public void draw(Canvas canvas) {
                    Rect bounds = getBounds();
                    // The circle fits the smaller side and sits in the centre: bounds of 100 by 60
                    // give a radius of 30.
                    float radius = Math.min(bounds.width(), bounds.height()) / 2f;
                    // One Paint serves all three steps, so each step sets its own style and colour
                    // before it draws.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(fillColour);
                    canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
                    if (borderWidth > 0) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(borderWidth);
                        paint.setColor(borderColour);
                        // A stroke is centred on its path, so pulling the path in by half the
                        // width keeps the border inside the fill: a width of 4 on a radius of 30
                        // strokes from 26 to 30.
                        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - borderWidth / 2f, paint);
                    }
                    if (text != null && !text.isEmpty()) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(textColour);
                        paint.setTextAlign(Paint.Align.CENTER);
                        // The text grows with the circle, to a size of 24 for a radius of 30.
                        paint.setTextSize(radius * 0.8f);
                        // Ascent is negative and descent positive, so subtracting half their sum
                        // moves the baseline down until the glyphs are centred on the circle.
                        float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
                        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
                    }
                }

                @Override
                public void setAlpha(int alpha) {
                    paint.setAlpha(alpha);
                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {
                    paint.setColorFilter(colorFilter);
                }

                @Override
                public int getOpacity() {
                    // Translucent, because the corners outside the circle are left unpainted.
                    return PixelFormat.TRANSLUCENT;
                }
            };
        }
    }
}
