/*
 * Takes the intent that launched this screen and hands it to the injected NfcDeepLinkHandler, then
 * closes right away. There is no layout: both the super call and getLayoutId supply 0. If the
 * handler reports that storage is not ready, the screen instead finishes and asks navigation to go
 * back to the root.
 */
package com.elnono.tenants.tenantname.features.deeplinks;

import android.os.Bundle;

import app.entry.launch.NfcDeepLinkHandler;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

import javax.inject.Inject;

public final class DeepLinkCatcherActivity extends BaseMvpActivity<MvpView, BasePresenter<MvpView>> implements MvpView {

    public final String tag;
    public final DeepLinkCatcherActivity activity = this;
    public int contentId;

    @Inject
    public NfcDeepLinkHandler deepLinkManager;

    public DeepLinkCatcherActivity() {
        super(0);
        tag = "DeepLinkCatcherActivity";
    }

    @Override
    public void onBackStackEmpty() {
    }

    @Override
    public DeepLinkCatcherActivity createView() {
        return this.activity;
    }

    @Override
    public String getScreenName() {
        return this.tag;
    }

    @Override
    public int getLayoutId() {
        return this.contentId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check has to come before handleIntent, because the intent is only handed over once
        // storage is ready.
        if (!this.deepLinkManager.isStorageReady()) {
            finish();
            getNavigationCallback().navigateToRoot(null);
            return;
        }
        // The handler starts the order from the DeadEvent of its own post, so it listens meanwhile.
        eventBus.register(this.deepLinkManager);
        this.deepLinkManager.handleIntent(getIntent());
        // Unregistering right after handleIntent means the handler is only subscribed to the bus
        // while that call runs.
        eventBus.unregister(this.deepLinkManager);
        finish();
    }

    @Override
    public void initViews() {
    }
}
