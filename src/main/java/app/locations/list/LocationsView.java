package app.locations.list;

import com.elnono.tenants.tenantname.ui.dialogs.LocationsFiltersDialog;

import app.ui.base.MvpView;

import java.util.ArrayList;

/**
 * The locations screen as its presenter drives it: the loading bar, the title and the filters
 * dialog.
 */
public interface LocationsView extends MvpView {
    void showLoading(boolean loading);

    String getTitle();

    /**
     * Offers the filters, with "my locals" only when the user is logged in; the apply listener gets
     * the chosen hashtags and the "my locals" pin.
     */
    void showFiltersDialog(boolean isUserLoggedIn, boolean showMyLocals, ArrayList<String> selectedFilters,
                           LocationsFiltersDialog.ApplyListener applyListener,
                           LocationsFiltersDialog.DismissListener dismissListener);
}
