/*
 * Dagger factory that makes a ProgressDialogHelper from an activity and a ThemeStyler. Each get
 * call resolves both providers and builds a new helper through construct; create and construct
 * give static access to the same steps.
 */
package app.core;

import app.module.ui.ThemeStyler;
import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link ResourceProvider}.
 */
public final class RepositoryFactory implements Factory<ProgressDialogHelper> {
    public final Provider<BaseMvpActivity<?, ?>> dataSourceProvider;
    public final Provider<ThemeStyler> helperProvider;

    public RepositoryFactory(Provider<BaseMvpActivity<?, ?>> dataSourceProvider, Provider<ThemeStyler> helperProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public ProgressDialogHelper get() {
        // Providers are resolved in construct's argument order, activity then styler, on every
        // call.
        return construct(dataSourceProvider.get(), helperProvider.get());
    }

    public static RepositoryFactory create(Provider<BaseMvpActivity<?, ?>> dataSourceProvider,
                                             Provider<ThemeStyler> helperProvider) {
        return new RepositoryFactory(dataSourceProvider, helperProvider);
    }

    public static ProgressDialogHelper construct(BaseMvpActivity<?, ?> dataSource,
                                             ThemeStyler styleHelper) {
        return new ProgressDialogHelper(dataSource, styleHelper);
    }
}
