/*
 * Deferred drawable factory for a bitmap loaded by StampImageTarget. invoke wraps the bitmap in a
 * BitmapDrawable built with the stamp view's resources, so the drawable is only created when
 * StampView.showStamp calls it.
 */
package app.award.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StampBitmapSupplier extends Lambda<Drawable> implements Function0<Drawable>
 {

   public final Bitmap bitmap;
   public final StampImageTarget target;

    @Override
    public final Drawable invoke() {
        Context context = this.target.stampView.getContext();
        Resources resources =  context.getResources();
        return new BitmapDrawable(resources, this.bitmap);
    }

    public StampBitmapSupplier(Bitmap bitmap, StampImageTarget target) {
        // Arity zero matches Function0, since invoke takes no arguments.
        super(0);
        this.bitmap = bitmap;
        this.target = target;
    }
}
