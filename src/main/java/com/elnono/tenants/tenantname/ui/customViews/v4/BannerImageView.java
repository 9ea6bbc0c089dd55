/*
 * An image view whose height follows its width according to a banner size read from its XML
 * attributes. onMeasure keeps the parent's width and asks BannerMeasureSpec for a matching height
 * spec. loadBannerAsync loads a URL through ImageLoader, passing the same banner size along.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvono.peppersdk.model.view.BannerSize;

import com.elnono.tenants.lostcoffee.R;
import app.menu.listeners.BannerMeasureSpec;
import app.util.ImageLoader;

public class BannerImageView extends androidx.appcompat.widget.AppCompatImageView {

    public BannerSize bannerSize;

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Maps the bannerSize attribute (R.styleable.BannerImageView) to a BannerSize. A missing attribute
     * or an unknown value falls back to SINGLE.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BannerImageView, 0, 0);
        try {
            // Reads styleable index 0 with default 0, so a view declared without the attribute
            // gets SINGLE.
            int type = array.getInt(0, 0);

            switch (type) {
                case 0:
                    bannerSize = BannerSize.SINGLE;
                    break;
                case 1:
                    bannerSize = BannerSize.DOUBLE;
                    break;
                case 2:
                    bannerSize = BannerSize.FAVOURITE;
                    break;
                case 3:
                    bannerSize = BannerSize.FAVOURITE_LISTING;
                    break;
                default:
                    bannerSize = BannerSize.SINGLE;
                    break;
            }
        } finally {
            // Recycling in finally releases the TypedArray even if the mapping throws.
            array.recycle();
        }
    }

    public void loadBannerAsync(String url) {
        // Posting runs the load later on the UI thread's message queue rather than during the
        // caller's current step, for example after a pending layout.
        post(() -> loadBanner(url));
    }

    private void loadBanner(String url){
        ImageLoader.loadImageWithoutPlaceholder(this, url, true, true, bannerSize);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the height spec is replaced, so the view's height always tracks its measured width
        // for the chosen banner size.
        super.onMeasure(widthMeasureSpec, BannerMeasureSpec.getMeasureSpec(bannerSize, width));
    }
}
