/*
 * Function that returns a view's vertical center in its parent's coordinates, boxed as an Integer
 * by invoke.
 */
package loyalty.physicalstamp.award.presenter;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewCenterYGetter extends Lambda implements Function1 {
    public static final ViewCenterYGetter INSTANCE = new ViewCenterYGetter();

    public ViewCenterYGetter() {
        super(1);
    }

    public final int getCenterY(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Integer division rounds down: top 40 and height 15 give 40 + 7 = 47.
        return view.getTop() + view.getHeight() / 2;
    }

    @Override
    public Object invoke(Object o) {
        return getCenterY((View) o);
    }
}
