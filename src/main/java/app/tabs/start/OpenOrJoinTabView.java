/*
 * View callbacks the presenter uses: show pin entry, report an opened tab's order id, or show an
 * error.
 */
package app.tabs.start;

import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrJoinTabContract;

import app.ui.base.MvpView;

public interface OpenOrJoinTabView extends MvpView {
    void showJoinTab();

    void onTabOpened(String str);

    void showError(OpenOrJoinTabContract.StartTabError startTabError);
}
