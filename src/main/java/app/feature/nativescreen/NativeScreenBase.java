/*
 * Abstract presenter base bound to MvpView, with no members of its own.
 */
package app.feature.nativescreen;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

public abstract class NativeScreenBase extends BasePresenter<MvpView> {
	
}
