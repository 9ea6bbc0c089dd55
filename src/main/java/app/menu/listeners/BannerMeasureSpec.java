package app.menu.listeners;

import android.view.View;

import com.dorvono.peppersdk.model.view.BannerSize;

public class BannerMeasureSpec {
    /**
     * Builds an exact-size spec for one banner item. For example, scale 1, width 1000 and 3 items
     * per width give 333.
     */
    public static int getMeasureSpec(final BannerSize size, final int width) {
        // exact width of one banner item, scaled and shared across the items per width
        int s = (int) Math.round(size.getScale() * width / size.getItemsPerWidth());
        return View.MeasureSpec.makeMeasureSpec(s, View.MeasureSpec.EXACTLY);
    }
}
