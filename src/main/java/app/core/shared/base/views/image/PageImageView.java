package app.core.shared.base.views.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one rendered page of a document: the whole page, centred, at the largest size that fits.
 */
public class PageImageView extends ImageView {
    public PageImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
}
