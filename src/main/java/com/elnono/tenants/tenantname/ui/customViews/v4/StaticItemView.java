/*
 * Renders a module banner tile made of an image or a fallback background colour, an optional plain
 * title, and an overlay block of up to three text lines. bind chooses between loading the image
 * and filling the background with the theme colour. bindProperties decides which overlay lines
 * appear, how far each may wrap, and the text and overlay colours from the theme settings.
 * bindProperties reads bannerSize, so setSize must be called before it for the single-banner rule
 * to apply. Child views are looked up once in onFinishInflate, and the setters depend on that
 * having happened.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.dorvono.peppersdk.model.view.BannerSize;
import com.dorvono.peppersdk.model.view.ModuleItem;
import com.dorvono.peppersdk.model.view.ModuleItemProperties;

import app.module.ui.TemplatedUiSettings;
import app.util.ImageLoader;

public class StaticItemView extends RoundedFrameLayout {
    public TextView titleView;
    public ImageView imageView;
    public View backgroundView;

    public LinearLayout overlayLayout;
    public TextView overlayTitleView;
    public TextView overlaySubtitleView;
    public TextView overlaySubtitleTwoView;

    public BannerSize bannerSize;

    public StaticItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaticItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws a border of width 2 in the anchor text colour over the anchor background colour.
     */
    private void setBordersColor(TemplatedUiSettings settings){

        setBackgroundColor(settings.getAnchorBackgroundColour());
        setBorderColor(settings.getAnchorTextColour());
        setBorderWidth(2);

        invalidate();
    }

    public void bind(ModuleItem data, TemplatedUiSettings settings, BannerSize size){

        // Borders are switched off at the start of every bind, whatever the data holds.
        setBordersEnabled(false);

        // With no properties or no image URL, the primary action background colour is used
        // instead. An empty URL string passes this check, but loadImage then skips it and the
        // background is left as it was.
        if(data.getProperties() != null && data.getProperties().getImageUrl() != null) {

            loadImage(data.getProperties().getImageUrl(), size);

        } else {

            setBackgroundColor(settings.getPrimaryActionBackgroundColour());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        backgroundView = findViewById(R.id.background);
        imageView = findViewById(sqip.cardentry.R.id.image);
        titleView = findViewById(sqip.cardentry.R.id.title);

        overlayLayout = findViewById(R.id.overlay);
        overlayTitleView = findViewById(R.id.overlayTitle);
        overlaySubtitleView = findViewById(R.id.overlaySubtitle);
        overlaySubtitleTwoView = findViewById(R.id.overlaySubtitleTwo);
    }

    public void loadImage(String imageUrl, BannerSize size) {
        // Null or empty URLs are ignored, so the image view keeps whatever it showed before.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageLoader.loadImageWithoutPlaceholder(imageView, imageUrl, true, true, size);
        }
    }

    public void bindProperties(ModuleItemProperties properties, TemplatedUiSettings settings) {
        // Text counts as visible if any of the three lines is non-empty, and null properties hide
        // the overlay entirely.
        boolean hasVisibleText = properties != null &&
                (!TextUtils.isEmpty(properties.getTitle()) || !TextUtils.isEmpty(properties.getSubtitle()) || !TextUtils.isEmpty(properties.getSubtitleTwo()));

        boolean showOverlay = properties != null && properties.isShowOverlayBackground();

        overlayLayout.setVisibility(hasVisibleText ? View.VISIBLE : View.GONE);

        // Returning early hides the overlay but leaves the old text in its text views.
        if (!hasVisibleText) {
            return;
        }

        String title = null;
        String subtitle = null;
        String subtitleTwo = null;

        int titleVisibility = View.GONE;
        int subtitleVisibility = View.GONE;
        int subtitleTwoVisibility = View.GONE;
        // Default of unlimited wrapping; both branches below set their own value.
        int maxLines = Integer.MAX_VALUE;

        // A single banner with an overlay shows only the first non-empty line
        if (bannerSize == BannerSize.SINGLE && showOverlay) {
            if (!TextUtils.isEmpty(properties.getTitle())) {
                title = properties.getTitle();
                titleVisibility = View.VISIBLE;
                maxLines = 1;
            } else if (!TextUtils.isEmpty(properties.getSubtitle())) {
                subtitle = properties.getSubtitle();
                subtitleVisibility = View.VISIBLE;
                maxLines = 1;
            } else {
                // Reached only when title and subtitle are both empty, so hasVisibleText
                // guarantees that subtitleTwo is non-empty here.
                subtitleTwo = properties.getSubtitleTwo();
                subtitleTwoVisibility = View.VISIBLE;
                maxLines = 1;
            }
        } else {
            title = properties.getTitle();
            // With an overlay background, empty lines become INVISIBLE and keep their layout
            // space. Without one they become GONE and take no room.
            titleVisibility = TextUtils.isEmpty(title)
                    ? (showOverlay ? View.INVISIBLE : View.GONE)
                    : View.VISIBLE;

            subtitle = properties.getSubtitle();
            subtitleVisibility = TextUtils.isEmpty(subtitle)
                    ? (showOverlay ? View.INVISIBLE : View.GONE)
                    : View.VISIBLE;

            subtitleTwo = properties.getSubtitleTwo();
            subtitleTwoVisibility = TextUtils.isEmpty(subtitleTwo)
                    ? (showOverlay ? View.INVISIBLE : View.GONE)
                    : View.VISIBLE;

            // With an overlay, each line is capped at one line and ellipsized at the end. Without
            // one, lines wrap freely.
            if (!showOverlay) {
                maxLines = Integer.MAX_VALUE;
            } else {
                maxLines = 1;
            }
        }

        overlayTitleView.setText(title);
        overlayTitleView.setVisibility(titleVisibility);
        overlayTitleView.setEllipsize(TextUtils.TruncateAt.END);
        overlayTitleView.setMaxLines(maxLines);

        overlaySubtitleView.setText(subtitle);
        overlaySubtitleView.setVisibility(subtitleVisibility);
        overlaySubtitleView.setEllipsize(TextUtils.TruncateAt.END);
        overlaySubtitleView.setMaxLines(maxLines);

        overlaySubtitleTwoView.setText(subtitleTwo);
        overlaySubtitleTwoView.setVisibility(subtitleTwoVisibility);
        overlaySubtitleTwoView.setEllipsize(TextUtils.TruncateAt.END);
        overlaySubtitleTwoView.setMaxLines(maxLines);

        // isInvertTextColor swaps the two anchor colours: the text takes the background colour,
        // and the overlay tint below takes the text colour.
        int textColour = properties.isInvertTextColor() ? settings.getAnchorBackgroundColour() : settings.getAnchorTextColour();

        overlayTitleView.setTextColor(textColour);
        overlaySubtitleView.setTextColor(textColour);
        overlaySubtitleTwoView.setTextColor(textColour);

        int baseColour = properties.isInvertTextColor() ? settings.getAnchorTextColour() : settings.getAnchorBackgroundColour();

        if (showOverlay) {
            // An alpha of 178 out of 255 gives the base colour about 70% opacity.
            int overlayColour = androidx.core.graphics.ColorUtils.setAlphaComponent(baseColour, 178);
            overlayLayout.setBackgroundColor(overlayColour);
        } else {
            overlayLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setTitleAndColor(String title, int color) {
        titleView.setText(title);
        titleView.setTextColor(color);
    }

    public void setTitleWithTheme(String title, TemplatedUiSettings settings){
        setTitleAndColor(title, settings.getPrimaryActionTextColour());
    }

    /**
     * Overrides the view's own setBackgroundColor so that it colours the inner background view
     * instead. It needs inflation to have run.
     */
    public void setBackgroundColor(int color) {
        backgroundView.setBackgroundColor(color);
    }

    public void setBordersEnabled(boolean enabled) {
        // A width of 2 when enabled and 0 to remove the border; invalidate redraws the view with
        // the new width.
        setBorderWidth(enabled? 2:0);
        invalidate();
    }

    public void setSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setTitleBackgroundGradient(int color) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same gradient resource.
        Drawable gradient = androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.bottom_gradient);
        if (gradient != null) {
            gradient = androidx.core.graphics.drawable.DrawableCompat.wrap(gradient.mutate());
            androidx.core.graphics.drawable.DrawableCompat.setTint(gradient, color);
            titleView.setBackground(gradient);
        }
    }
}
