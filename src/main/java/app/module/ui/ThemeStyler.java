/*
 * Applies colours, corner radii, text sizes and state-dependent tints from a TemplatedUiSettings
 * to Android views, drawables, menu items and the status bar. Most style methods return early on a
 * null target, read colours through themeOf or getUiSettings, and write straight onto the view, so
 * calling one again overwrites earlier styling. Rounding is driven by a single theme flag; when it
 * is set, radii come from cornerRadius, a LazyHolder whose supplier reads a default dimension from
 * app resources. Shared helpers build ripple backgrounds, enabled/disabled colour lists and custom
 * ShapeDrawables that the style methods combine.
 */
package app.module.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.ExtendedNumberPicker;
import com.elnono.tenants.tenantname.ui.customViews.IconTextView;
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter;
import com.elnono.tenants.tenantname.ui.customViews.RoundedCornersImageView;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAItemView;
import com.elnono.tenants.tenantname.ui.customViews.v4.SimpleLocationView;
import com.elnono.tenants.tenantname.ui.customViews.v4.StaticItemView;
import com.rd.PageIndicatorView;
import com.robinhood.ticker.TickerView;

import app.judo.util.LazyHolder;
import app.core.AppResources;

public class ThemeStyler {

    /**
     * Source of every colour and of the rounded-corner flag; themeOf and getUiSettings both return
     * this same reference.
     */
    public final TemplatedUiSettings theme;
    /**
     * Default radius in pixels, truncated to int by the supplier, so a dimension of 12.5 px
     * becomes 12.
     */
    public final LazyHolder<Integer> cornerRadius;

    /**
     * appResources is captured by the lambda rather than kept as a field.
     */
    public ThemeStyler(TemplatedUiSettings theme, AppResources appResources) {
        this.theme = theme;
        cornerRadius = new LazyHolder<>(() -> (int) appResources.getDimension(R.dimen.default_corner_radius));
    }

    /**
     * Static form lets the anonymous Shape in createStrokeDrawable call themeOf(ThemeStyler.this),
     * since plain this there would be the Shape.
     */
    public static TemplatedUiSettings themeOf(ThemeStyler styler) {
        return styler.theme;
    }

    /**
     * Alpha is reset to opaque first, so a view left faded earlier becomes visible again; the
     * colour is the ripple tint, anchor text at alpha 20 of 255.
     */
    public void applyBackground(View view) {
        if (view == null) return;
        view.setAlpha(1f);
        view.setBackgroundColor(getRippleColor());
    }

    public void applyIconStyle(IconTextView view) {
        if (view == null) return;
        view.setTextColor(themeOf(this).getAnchorTextColour());

        setTextSizeFromDimen(view, R.dimen.text_huge);
    }

    /**
     * No null check on item; an item without an icon is left as is. mutate() gives the icon its
     * own state so the tint does not recolour other users of the same resource, and the wrapped
     * result is set back because wrap may return a new object.
     */
    public void styleMenuItem(MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            Drawable d = icon.mutate();
            Drawable wrapped = DrawableCompat.wrap(d);
            DrawableCompat.setTint(wrapped, themeOf(this).getTintColour());
            item.setIcon(wrapped);
        }
    }

    /**
     * The rounded-corner flag is passed as the circular argument, so rounding here means
     * cornerRadius corners, not a full circle; the border colour fills the disabled state and the
     * faded action text colour is the ripple.
     */
    public void styleImageView(ImageView view) {
        if (view == null) return;

        view.setBackground(createRippleDrawable(
                themeOf(this).getPrimaryActionBackgroundColour(),
                themeOf(this).getBorderColour(),
                themeOf(this).getPrimaryActionTextFaded(),
                themeOf(this).isUseRoundedCorners()
        ));
        view.setImageTintList(ColorStateList.valueOf(themeOf(this).getPrimaryActionTextColour()));
    }

    /**
     * Background and text both switch on the enabled state, so a disabled button shows the
     * border-colour fill with the disabled text colour.
     */
    public void styleButtonText(TextView view) {
        if (view == null) return;

        view.setBackground(createRippleDrawable(
                themeOf(this).getPrimaryActionBackgroundColour(),
                themeOf(this).getBorderColour(),
                themeOf(this).getPrimaryActionTextFaded(),
                themeOf(this).isUseRoundedCorners()
        ));
        view.setTextColor(createTextColorStates(
                themeOf(this).getPrimaryActionTextColour(),
                themeOf(this).getDisabledColour()
        ));
        view.setAllCaps(false);
        setTextSizeFromDimen(view, R.dimen.text);
    }

    /**
     * ColorStateList takes the first matching entry, so the empty catch-all must stay after
     * state_enabled; it covers disabled, at alpha 100 of 255 (about 39%). The icon uses a plain
     * colour filter, so it does not fade when disabled.
     */
    public void styleFab(FloatingActionButton button) {
        if (button == null) return;

        ColorStateList states = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[0]
                },
                new int[]{
                        themeOf(this).getPrimaryActionBackgroundColour(),
                        ColorUtils.setAlphaComponent(themeOf(this).getPrimaryActionBackgroundColour(), 100)
                }
        );

        button.setBackgroundTintList(states);

        button.setColorFilter(themeOf(this).getPrimaryActionTextColour());
    }

    /**
     * Same layout as styleButtonText but with the dimmed action background, the secondary border
     * for disabled, the shadow colour as ripple and anchor text colour.
     */
    public void styleSecondaryText(TextView view) {
        if (view == null) return;

        view.setBackground(createRippleDrawable(
                themeOf(this).getPrimaryActionBackgroundDimmed(),
                themeOf(this).getSecondaryBorderColour(),
                themeOf(this).getPrimaryActionShadowColour(),
                themeOf(this).isUseRoundedCorners()
        ));
        view.setTextColor(createTextColorStates(
                themeOf(this).getAnchorTextColour(),
                themeOf(this).getDisabledColour()
        ));
        view.setAllCaps(false);
        setTextSizeFromDimen(view, R.dimen.text);
    }

    /**
     * StaticItemView is accepted by applyCornerRadius, so it takes the same all-corner radius as
     * any RoundedFrameLayout, 0 when rounding is off.
     */
    public void styleStaticItem(StaticItemView view) {
        if (view == null) return;
        applyCornerRadius(view);
    }

    /**
     * Does nothing below API 23, where the light-status-bar flag is unavailable, or when the
     * window has a translucent status bar.
     */
    public void styleStatusBar(Activity activity) {
        if (activity == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            if (isTranslucentWindow(activity)) {
                return; // do not modify status bar
            }
            // setStatusBarColor only takes effect when the window draws system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(themeOf(this).getAnchorBackgroundColour());
            // Existing flags are read first so only the light-status-bar bit changes. Example: a
            // white background has luminance 1.0 > 0.5, so dark icons are requested; black gives
            // 0.0 and the bit is cleared.
            int flags = window.getDecorView().getSystemUiVisibility();
            if (ColorUtils.calculateLuminance(themeOf(this).getAnchorBackgroundColour()) > 0.5d) {
                window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(flags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    /**
     * Enabled images use the tint colour; every other state uses anchor text at alpha 100.
     */
    public void tintImage(ImageView view) {
        if (view == null) return;
        ColorStateList states = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[0]
                },
                new int[]{
                        themeOf(this).getTintColour(),
                        ColorUtils.setAlphaComponent(themeOf(this).getAnchorTextColour(), 100)
                }
        );
        view.setImageTintList(states);
    }

    /**
     * Order matters: styleTextAndLinks sets the anchor text colour, then it is overwritten with
     * the tint colour, so text and links end up the same colour.
     */
    public void styleLinkText(TextView view) {
        if (view == null) return;
        styleTextAndLinks(view);
        view.setTextColor(themeOf(this).getTintColour());
    }

    public void styleLinks(TextView view) {
        if (view == null) return;
        view.setTextColor(themeOf(this).getAnchorTitleColour());
        view.setLinkTextColor(themeOf(this).getAnchorTitleDimmed());
    }

    /**
     * The back arrow gets a SRC_ATOP filter, keeping its shape and painting it in the tint colour.
     */
    public void styleToolbar(Toolbar toolbar) {
        if (toolbar == null) return;

        Context ctx = toolbar.getContext();
        Drawable nav = ContextCompat.getDrawable(ctx, R.drawable.ic_arrow_back_white);
        nav.setColorFilter(themeOf(this).getTintColour(), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(nav);

        toolbar.setTitleTextColor(themeOf(this).getAnchorTextColour());
        toolbar.setBackgroundColor(themeOf(this).getAnchorBackgroundColour());

        // The id comes from the sqip.cardentry R class; if no such child exists the title keeps
        // the colour set above, otherwise styleLinks swaps in the anchor title colour.
        TextView titleView = toolbar.findViewById(sqip.cardentry.R.id.title);
        if (titleView != null) {
            styleLinks(titleView);
        }

        ViewCompat.setElevation(
                toolbar,
                toolbar.getResources().getDimension(R.dimen.default_elevation)
        );
    }

    public int getPrimaryColor() {
        return themeOf(this).getAnchorBackgroundColour();
    }

    /**
     * 0 when rounding is off, otherwise the int radius widened to float.
     */
    public float getButtonCornerRadius() {
        if (themeOf(this).isUseRoundedCorners()) {
            return cornerRadius.get();
        }
        return 0;
    }

    /**
     * Forces alpha to 20 whatever the source alpha; opaque black 0xFF000000 becomes 0x14000000.
     * Shared by applyBackground and the MaterialCardView stroke.
     */
    public int getRippleColor() {
        return ColorUtils.setAlphaComponent(getUiSettings().getAnchorTextColour(), 20);
    }

    /**
     * Null in, null out. mutate() detaches shared state before wrapping so the tint stays on this
     * drawable; callers must use the returned drawable.
     */
    public Drawable tintDrawableWithText(Drawable drawable) {
        Drawable d = drawable != null ? DrawableCompat.wrap(drawable.mutate()) : null;
        if (d != null) {
            DrawableCompat.setTint(d, themeOf(this).getAnchorTextColour());
        }
        return d;
    }

    /**
     * Same steps as tintDrawableWithText, with the tint colour.
     */
    public Drawable tintDrawable(Drawable drawable) {
        Drawable d = drawable != null ? DrawableCompat.wrap(drawable.mutate()) : null;
        if (d != null) {
            DrawableCompat.setTint(d, themeOf(this).getTintColour());
        }

        return d;
    }

    public int getBackgroundColor() {
        return themeOf(this).getAnchorBackgroundColour();
    }

    /**
     * Radii are x,y pairs for top-left, top-right, bottom-right, bottom-left, so the four
     * cornerRadius values round only the top corners. With rounding off a 1 px radius is set, not
     * 0.
     */
    public Drawable createCardBackground() {
        GradientDrawable g = new GradientDrawable();
        g.setColor(themeOf(this).getAnchorBackgroundAdjusted());
        if (themeOf(this).isUseRoundedCorners()) {
            g.setCornerRadii(new float[]{
                    cornerRadius.get(), cornerRadius.get(), cornerRadius.get(), cornerRadius.get(),
                    0f, 0f, 0f, 0f
            });
        } else {
            g.setCornerRadius(1f);
        }
        return g;

    }

    public TemplatedUiSettings getUiSettings() {
        return this.theme;
    }

    /**
     * A null activity counts as not translucent; the mask test is true only when the
     * FLAG_TRANSLUCENT_STATUS bit is set.
     */
    public final boolean isTranslucentWindow(Activity activity) {
        if (activity == null) return false;
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        return (attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    /**
     * Darkened anchor background, distinct from the plain and adjusted variants used below.
     */
    public void applySurfaceBackground(View view) {
        if (view == null) return;
        view.setBackgroundColor(themeOf(this).getAnchorBackgroundDarkened());
    }

    public void applyPrimaryBackground(View view) {
        if (view == null) return;
        view.setBackgroundColor(themeOf(this).getAnchorBackgroundColour());
    }

    /**
     * Unlike createCardBackground this fills with the plain anchor background, and with rounding
     * off sets a flat colour instead of a 1 px-radius drawable; rounding again covers top corners
     * only.
     */
    public void applyCardBackground(View view) {
        if (view == null) return;
        if (themeOf(this).isUseRoundedCorners()) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(getPrimaryColor());
            bg.setCornerRadii(new float[]{
                    cornerRadius.get(), cornerRadius.get(), cornerRadius.get(), cornerRadius.get(),
                    0f, 0f, 0f, 0f
            });
            view.setBackground(bg);
        } else {
            view.setBackgroundColor(getPrimaryColor());
        }
    }

    public void applyCardRadius(CardView view) {
        if (view == null) return;
        float radius = themeOf(this).isUseRoundedCorners() ? (float) cornerRadius.get() : 0;
        view.setRadius(radius);
    }

    /**
     * StateListDrawable also matches in order, so the not-enabled entry (negative attribute)
     * precedes enabled. circular true uses cornerRadius, false square corners. With a null mask
     * the pressed ripple is confined to the painted shape.
     */
    public final Drawable createRippleDrawable(int normal, int disabled, int pressed, boolean circular) {
        StateListDrawable drawable = new StateListDrawable();
        float radius = circular ? cornerRadius.get() : 0f;
        drawable.addState(
                new int[]{-android.R.attr.state_enabled},
                createRoundedShape(disabled, radius)
        );
        drawable.addState(
                new int[]{android.R.attr.state_enabled},
                createRoundedShape(normal, radius)
        );
        return new RippleDrawable(ColorStateList.valueOf(pressed), drawable, null);
    }

    /**
     * Rounds all corners of the layout, or squares them when rounding is off.
     */
    public void applyCornerRadius(RoundedFrameLayout layout) {
        if (layout == null) return;
        float radius = themeOf(this).isUseRoundedCorners() ? (float) cornerRadius.get() : 0;
        layout.setCornerRadius(radius);
    }

    /**
     * The cornerRadius parameter shadows the field, so draw uses the float argument. Bounds span 0
     * to width-1 and height-1 of the canvas, and the RectF is reused so draw allocates nothing; a
     * radius of exactly 0 draws a plain rectangle.
     */
    public final Drawable createRoundedShape(int color, float cornerRadius) {
        return new ShapeDrawable(new Shape() {
            public final RectF bounds = new RectF();

            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(color);
                bounds.set(0, 0, canvas.getWidth() - 1, canvas.getHeight() - 1);
                if (cornerRadius == 0) {
                    canvas.drawRect(bounds, paint);
                } else {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                }
            }
        });
    }

    /**
     * Adjusted anchor background, the colour also used for card fills, the plus-minus counter and
     * the swipe-refresh disc.
     */
    public void applyInverseBackground(View view) {
        if (view == null) return;
        view.setBackgroundColor(themeOf(this).getAnchorBackgroundAdjusted());
    }

    /**
     * colors must mirror states index by index; swapping either array would show the disabled
     * colour on enabled text.
     */
    public final ColorStateList createTextColorStates(int enabled, int disabled) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{disabled, enabled};
        return new ColorStateList(states, colors);
    }

    /**
     * getDimension already returns density-scaled pixels, so the unit is PX; the default sp unit
     * would scale it twice.
     */
    public final void setTextSizeFromDimen(TextView textView, int resId) {
        if (textView == null) return;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textView.getResources().getDimension(resId)
        );
    }

    /**
     * Draws one line along the bottom row, y = height-1, from x = 0 to width-1, forming an
     * underline; strokeWidth is in pixels as passed by styleEditTextWithStroke.
     */
    public final Drawable createStrokeDrawable(int strokeWidth) {
        return new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(ColorUtils.setAlphaComponent(themeOf(ThemeStyler.this).getAnchorTextColour(), 77)); // 30% opacity
                paint.setStrokeWidth(strokeWidth);
                canvas.drawLine(
                        0,
                        canvas.getHeight() - 1,
                        canvas.getWidth() - 1,
                        canvas.getHeight() - 1,
                        paint
                );
            }
        });
    }

    /**
     * The radius goes to the first two arguments and 0 to the last two.
     */
    public void applyImageCorners(RoundedCornersImageView view) {
        if (view == null) return;
        float radius = themeOf(this).isUseRoundedCorners() ? (float) cornerRadius.get() : 0;
        view.setCornerRadii(radius, radius, 0, 0);
    }

    /**
     * The button mark uses the tint colour when enabled and anchor text at alpha 100 otherwise;
     * the label stays anchor text in every state.
     */
    public void styleCompoundButton(CompoundButton button) {
        if (button == null) return;
        button.setTextColor(themeOf(this).getAnchorTextColour());
        button.setButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[0]
                },
                new int[]{
                        themeOf(this).getTintColour(),
                        ColorUtils.setAlphaComponent(themeOf(this).getAnchorTextColour(), 100)
                }
        ));
    }

    /**
     * Only the top two corners are set; bottom corners keep whatever radius they already had.
     */
    public void applyTopCorners(RoundedFrameLayout layout) {
        if (layout == null) return;
        float radius = themeOf(this).isUseRoundedCorners() ? (float) cornerRadius.get() : 0;
        layout.setCornerRadiusTopLeft(radius);
        layout.setCornerRadiusTopRight(radius);
    }

    public void styleEditText(EditText text) {
        styleEditTextWithStroke(text, true);
    }

    /**
     * addStroke false keeps the current background. Stroke width uses getDimensionPixelSize, which
     * rounds to whole pixels.
     */
    public void styleEditTextWithStroke(EditText text, boolean addStroke) {
        if (text == null) return;

        if (addStroke) {
            int dimen = text.getContext().getResources().getDimensionPixelSize(R.dimen.edit_text_stroke);
            text.setBackground(createStrokeDrawable(dimen));
        }
        text.setHintTextColor(themeOf(this).getAnchorTextDimmed());
        text.setTextColor(themeOf(this).getAnchorTextColour());
        text.setHighlightColor(ColorUtils.setAlphaComponent(themeOf(this).getAnchorTextColour(), 178)); // 70% opacity
        setTextSizeFromDimen(text, R.dimen.text);
    }

    /**
     * SRC_IN keeps the indeterminate drawable's alpha and replaces its colour with the tint.
     */
    public void tintProgressBar(ProgressBar bar) {
        if (bar == null) return;
        bar.getIndeterminateDrawable().setColorFilter(
                themeOf(this).getTintColour(),
                PorterDuff.Mode.SRC_IN
        );
    }

    public void styleTextAndLinks(TextView view) {
        if (view == null) return;
        view.setTextColor(themeOf(this).getAnchorTextColour());
        view.setLinkTextColor(themeOf(this).getTintColour());
    }

    /**
     * styleCompoundButton runs first for text and button tint; thumb and track lists then key on
     * state_checked, not enabled, so an unchecked switch shows the faded colours. SRC_ATOP applies
     * the tint over the drawables' own shapes.
     */
    public void styleSwitch(SwitchCompat switchView) {
        if (switchView == null) return;

        styleCompoundButton(switchView);

        // Thumb (the little knob)
        ColorStateList thumbStates = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        themeOf(this).getTintColour(),
                        ColorUtils.setAlphaComponent(themeOf(this).getAnchorTextColour(), 100)
                });

        // Track (the background behind the thumb)
        ColorStateList trackStates = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        ColorUtils.setAlphaComponent(themeOf(this).getTintColour(), 100),
                        ColorUtils.setAlphaComponent(themeOf(this).getAnchorTextColour(), 50) // dimmed, less opacity
                });

        switchView.setThumbTintList(thumbStates);
        switchView.setTrackTintList(trackStates);

        switchView.setThumbTintMode(PorterDuff.Mode.SRC_ATOP);
        switchView.setTrackTintMode(PorterDuff.Mode.SRC_ATOP);
    }

    public void styleCard(CardView card) {
        styleCardWithRadius(card, true);
    }


    /**
     * setCornerRadius false leaves the card's radius untouched. Only MaterialCardView has a
     * stroke, so the ripple colour becomes its outline after the instanceof check.
     */
    public void styleCardWithRadius(CardView card, boolean setCornerRadius) {
        if (card == null) return;
        if (setCornerRadius)
            applyCardRadius(card);
        card.setCardBackgroundColor(themeOf(this).getAnchorBackgroundAdjusted());

        if (card instanceof MaterialCardView) {
            MaterialCardView materialCard = (MaterialCardView) card;
            materialCard.setStrokeColor(getRippleColor());
        }
    }

    /**
     * The spinner disc uses the adjusted background and its arc cycles between the tint and action
     * background colours.
     */
    public void styleSwipeRefresh(SwipeRefreshLayout layout) {
        if (layout == null) return;

        layout.setProgressBackgroundColorSchemeColor(
                themeOf(this).getAnchorBackgroundAdjusted()
        );
        layout.setColorSchemeColors(
                themeOf(this).getTintColour(),
                themeOf(this).getPrimaryActionBackgroundColour()
        );
    }

    /**
     * Inverse of styleFab: anchor text fills the button, faded to alpha 100 when disabled, and the
     * icon takes the anchor background.
     */
    public void styleSecondaryFab(FloatingActionButton button) {
        if (button == null) return;

        ColorStateList states = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[0]
                },
                new int[]{
                        themeOf(this).getAnchorTextColour(),
                        ColorUtils.setAlphaComponent(themeOf(this).getAnchorTextColour(), 100)
                }
        );

        button.setBackgroundTintList(states);
        button.setColorFilter(themeOf(this).getAnchorBackgroundColour());
    }

    /**
     * getUiSettings returns the same theme as themeOf; the end icon uses anchor text at alpha 178,
     * about 70%.
     */
    public void styleTextInput(TextInputLayout layout) {
        if (layout == null) return;

        layout.setDefaultHintTextColor(
                ColorStateList.valueOf(getUiSettings().getAnchorTextDimmed())
        );
        layout.setHelperTextColor(
                ColorStateList.valueOf(getUiSettings().getAnchorTextColour())
        );
        layout.setEndIconTintList(
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(getUiSettings().getAnchorTextColour(), 178))
        );
    }

    public void styleNumberPicker(ExtendedNumberPicker picker) {
        if (picker == null) return;
        picker.setNumberPickerTextColor(themeOf(this).getAnchorTextColour());
    }

    public void stylePlusMinusCounter(PlusMinusCounter counter) {
        if (counter == null) return;
        counter.setCardBackgroundColor(themeOf(this).getAnchorBackgroundAdjusted());
        counter.setMainColor(themeOf(this).getAnchorTextColour());
    }

    /**
     * SimpleLocationView is accepted by applyCornerRadius, so it gets the all-corner radius after
     * its action colours.
     */
    public void styleLocationView(SimpleLocationView view) {
        if (view == null) return;
        view.setTextColor(themeOf(this).getPrimaryActionTextColour());
        view.setBackgroundColor(themeOf(this).getPrimaryActionBackgroundColour());
        applyCornerRadius(view);
    }

    public void stylePageIndicator(PageIndicatorView view) {
        if (view == null) return;
        view.setSelectedColor(themeOf(this).getPrimaryActionBackgroundColour());
        view.setUnselectedColor(themeOf(this).getBorderColour());
    }

    public void styleTicker(TickerView view) {
        if (view == null) return;
        view.setTextColor(themeOf(this).getAnchorTextColour());
    }

    /**
     * Only the first child is checked; a Toolbar at any other index is not styled. The toolbar
     * sets its own background and elevation, then the app bar elevation is set directly on the
     * layout.
     */
    public void styleAppBar(AppBarLayout layout) {
        if (layout == null) return;

        layout.setBackgroundColor(themeOf(this).getAnchorBackgroundColour());
        View child = layout.getChildCount() > 0 ? layout.getChildAt(0) : null;
        if (child instanceof Toolbar) {
            styleToolbar((Toolbar) child);
        }

        layout.setElevation(layout.getResources().getDimension(R.dimen.default_app_bar_elevation));
    }

    public void styleCtaItem(CTAItemView view) {
        if (view == null) return;
        applyCornerRadius(view);
    }

    /**
     * Defaults run first, then text and stroke take the anchor text colour over the anchor
     * background.
     */
    public void styleChip(Chip chip) {
        if (chip == null) return;

        applyChipDefaults(chip);

        chip.setTextColor(themeOf(this).getAnchorTextColour());
        chip.setChipBackgroundColor(ColorStateList.valueOf(themeOf(this).getAnchorBackgroundColour()));
        chip.setChipStrokeColor(ColorStateList.valueOf(themeOf(this).getAnchorTextColour()));
    }

    /**
     * No null check; callers do it. Text size 16 is in sp, the stroke is 1 dp in pixels (3 px at
     * density 3.0), and the chip is not padded up to the minimum touch size.
     */
    public final void applyChipDefaults(Chip chip) {
        chip.setEnsureMinTouchTargetSize(false);
        chip.setTextSize(16f);
        chip.setChipStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, chip.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Overrides the 1 dp stroke from applyChipDefaults with width 0 and a transparent colour; text
     * and fill swap the anchor colours used by styleChip.
     */
    public void styleChipInverted(Chip chip) {
        if (chip == null) return;
        applyChipDefaults(chip);

        chip.setTextColor(themeOf(this).getAnchorBackgroundColour());
        chip.setChipBackgroundColor(ColorStateList.valueOf(themeOf(this).getAnchorTextColour()));
        chip.setChipStrokeWidth(0f);
        chip.setChipStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT));
    }
}
