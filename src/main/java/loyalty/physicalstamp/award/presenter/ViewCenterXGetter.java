/*
 * Function that returns a view's horizontal center in its parent's coordinates, boxed as an
 * Integer by invoke.
 */
package loyalty.physicalstamp.award.presenter;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewCenterXGetter extends Lambda implements Function1 {
    public static final ViewCenterXGetter INSTANCE = new ViewCenterXGetter();

    public ViewCenterXGetter() {
        super(1);
    }

    public final int getCenterX(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Integer division rounds down: left 10 and width 25 give 10 + 12 = 22.
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    public Object invoke(Object o) {
        return getCenterX((View) o);
    }
}
