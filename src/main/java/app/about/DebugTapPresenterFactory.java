/*
 * A Dagger factory whose get builds a new DebugTapPresenter on every call, while create returns
 * one shared factory held in the nested Holder.
 */
package app.about;

import dagger.internal.Factory;

public final class DebugTapPresenterFactory implements Factory<DebugTapPresenter> {
    @Override
    public DebugTapPresenter get() {
        return newInstance();
    }

    public static DebugTapPresenterFactory create() {
        return Holder.instance();
    }

    public static DebugTapPresenter newInstance() {
        return new DebugTapPresenter();
    }

    public static final class Holder {
        public static final DebugTapPresenterFactory INSTANCE = new DebugTapPresenterFactory();

        public static DebugTapPresenterFactory instance() {
            return INSTANCE;
        }
    }
}
