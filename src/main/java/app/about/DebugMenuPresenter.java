package app.about;

import app.ui.base.BasePresenter;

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
}
