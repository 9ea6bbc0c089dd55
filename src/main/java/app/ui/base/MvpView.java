package app.ui.base;

/**
 * Base interface that any class that wants to act as a View in the MVP pattern must extend.
 */
public interface MvpView {
}
