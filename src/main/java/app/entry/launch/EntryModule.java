/*
 * Dagger module for the deep-link entry. It returns the activity it receives under its base type,
 * after rejecting null, and supplies a scope presenter.
 */
package app.entry.launch;

import com.elnono.tenants.tenantname.features.deeplinks.DeepLinkCatcherActivity;

import app.ui.base.BaseMvpActivity;
import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

import kotlin.jvm.internal.Intrinsics;

public final class EntryModule {

    public final BaseMvpActivity<?, ?> provideActivity(DeepLinkCatcherActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity;
    }

    /**
     * Creates a new EntryScopeHolder on every call.
     */
    public final BasePresenter<MvpView> provideScope() {
        return new EntryScopeHolder();
    }
}
