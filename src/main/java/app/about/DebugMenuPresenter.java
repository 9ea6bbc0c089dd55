package app.about;

import app.ui.base.BasePresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Presenter of the about screen: the taps on its rows (version, feedback, FAQ, website, terms,
 * contact) become requests that it turns into view actions.
 */
public abstract class DebugMenuPresenter extends BasePresenter<DebugMenuView> {
    public abstract void onTapped();

    public abstract void onLogsRequested();

    public abstract void onClearCacheRequested();

    public abstract void onResetRequested();

    public abstract void onEnvironmentRequested();

    public abstract void onCrashTestRequested();

    /**
     * Clearing goes through onCleared, so subclasses can drop their own pending work there too.
     */
    @Override
    public void clear() {
        onCleared();
    }

    public void onCleared() {
        super.clear();
    }

    /**
     * Runs the action on the view now, or once a view is set.
     */
    public final void applyToView(Function1<? super DebugMenuView, Unit> action) {
        withView(action);
    }
}
