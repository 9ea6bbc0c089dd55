/*
 * Picasso target that turns each finished stamp image load into a drawable supplier and publishes
 * it on the owning StampView's stamp subject. A loaded bitmap becomes a StampBitmapSupplier. A
 * null bitmap or a failed load publishes a supplier of the view's default stamp drawable instead,
 * so the subscriber still gets something to show.
 */
package app.award.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StampImageTarget implements Target {
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A null bitmap is treated like a failure and falls back to the default stamp rather than
        // publishing an empty drawable.
        if (bitmap != null) {
            StampBitmapSupplier stampBitmapSupplier = new StampBitmapSupplier(bitmap, this);
            StampView.getStampImageSubject(this.stampView).onNext(stampBitmapSupplier);
        } else {
            class DefaultStampSupplier extends Lambda<Drawable>
                    implements Function0<Drawable> {
                public DefaultStampSupplier() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    // The default drawable is built at invoke time, so it uses the view's stamp
                    // colour as it stands when showStamp runs.
                    return StampView.getDefaultStamp(StampImageTarget.this.stampView);
                }
            }
            StampView.getStampImageSubject(this.stampView).onNext(new DefaultStampSupplier());
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {}

    @Override
    public void onBitmapFailed(Exception e,
                  Drawable errorDrawable ) {
        class DefaultStampSupplier extends Lambda<Drawable>
                implements Function0<Drawable> {
            DefaultStampSupplier() {
                super(0);
            }

            @Override
            public final Drawable invoke() {
                return StampView.getDefaultStamp(StampImageTarget.this.stampView);
            }
        }
        StampView.getStampImageSubject(this.stampView).onNext(new DefaultStampSupplier());
    }

    /**
     * Owner whose subject receives the suppliers and whose context and default drawable the
     * suppliers use.
     */
    public final StampView stampView;


    public StampImageTarget(StampView stampView) {
        this.stampView = stampView;
    }

}
