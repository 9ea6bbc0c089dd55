/*
 * Lets the user choose location filters by label and toggle a "show my locals" option. newInstance
 * packs the current choices into the fragment arguments, and initViews rebuilds them in
 * setupFilters. setupFilters hands selectedItems and toggleFilter to the list adapter, so checking
 * rows edits that list in place. Apply logs to analytics and gives the list and showMyLocals to
 * applyListener. Clear empties the list and unchecks the checkbox. Cancel only dismisses. Every
 * dismissal path passes through onDismiss, which notifies dismissListener.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationFilterAdapter;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.NpaLayoutManager;

import app.core.AnalyticsManager;
import app.locations.list.LocationFilter;
import app.ui.base.BaseDialogFragment;

import java.util.ArrayList;

public class LocationsFiltersDialog extends BaseDialogFragment {

    /**
     * Receives the dialog's own selectedItems list object, as edited by toggleFilter and
     * onClearClicked.
     */
    public interface ApplyListener {
        void onApplied(ArrayList<String> selectedSuites, boolean pinLocals);
    }

    /**
     * Invoked from onDismiss, so it fires after apply, cancel or any other dismissal.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Stores the inputs in the arguments Bundle so setupFilters can read them when the view is
     * built.
     */
    public static LocationsFiltersDialog newInstance(boolean isUserLoggedIn, ArrayList<String> selectedSuites, boolean showMyLocals) {
        Bundle extras = new Bundle();
        extras.putStringArrayList(ARG_SELECTED_ITEMS, selectedSuites);
        extras.putBoolean(ARG_IS_USER_LOGGED_IN, isUserLoggedIn);
        extras.putBoolean(ARG_SHOW_MY_LOCALS, showMyLocals);

        LocationsFiltersDialog dialog = new LocationsFiltersDialog();
        dialog.setArguments(extras);
        return dialog;
    }

    @BindView(R.id.rvFilters)
    public RecyclerView rvFilters;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.btnClear)
    public Button btnClear;

    @BindView(R.id.btnApply)
    public Button btnApply;

    @BindView(R.id.btnCancel)
    public Button btnCancel;

    @BindView(R.id.showMyLocalsContainer)
    public ViewGroup showMyLocalsContainer;

    @BindView(R.id.showMyLocalsCheckBox)
    public CheckBox showMyLocalsCheckBox;

    private static final String ARG_SELECTED_ITEMS = "arg_selected_items";
    private static final String ARG_IS_USER_LOGGED_IN = "arg_is_user_logged_in";
    private static final String ARG_SHOW_MY_LOCALS = "arg_show_my_locals";

    public DismissListener dismissListener;
    public ApplyListener applyListener;
    public LocationFilterAdapter filterAdapter;
    /**
     * Filter labels currently checked, possibly with repeats. It is handed to filterAdapter and
     * changed in place.
     */
    public ArrayList<String> selectedItems;
    /**
     * Kept equal to the checkbox state by onShowMyLocalsChanged.
     */
    public boolean showMyLocals;

    @Override
    public void initViews() {
        setupFilters();
    }

    /**
     * Called at the end of setupFilters, so styling is skipped when there are no arguments.
     */
    public final void bindViews() {
        uiDecorator.styleLinks(tvTitle);
        uiDecorator.styleButtonText(btnApply);
        uiDecorator.styleSecondaryText(btnCancel);
        uiDecorator.styleSecondaryText(btnClear);
        uiDecorator.styleCompoundButton(showMyLocalsCheckBox);
    }

    public final void setupFilters() {
        // Without arguments the adapter, visibility and styling are never set and selectedItems
        // stays null, so onApplyClicked would pass null.
        if (getArguments() == null) {
            return;
        }
        selectedItems = getArguments().getStringArrayList(ARG_SELECTED_ITEMS);
        showMyLocals = getArguments().getBoolean(ARG_SHOW_MY_LOCALS, false);
        // A missing list becomes an empty one, so later edits need no further null checks.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        NpaLayoutManager linearLayoutManager = new NpaLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // toggleFilter is passed as the adapter's row callback, so row checks edit selectedItems
        // directly.
        filterAdapter = new LocationFilterAdapter(
                selectedItems,
                uiDecorator,
                this::toggleFilter
        );

        rvFilters.setHasFixedSize(true);
        rvFilters.setLayoutManager(linearLayoutManager);
        rvFilters.setAdapter(filterAdapter);

        // The "my locals" option is only offered to logged-in users
        showMyLocalsContainer.setVisibility(
                getArguments().getBoolean(ARG_IS_USER_LOGGED_IN, false) ? View.VISIBLE : View.GONE
        );

        // Restores the saved option; if this changes the checkbox state, onShowMyLocalsChanged
        // receives the same value.
        showMyLocalsCheckBox.setChecked(showMyLocals);
        bindViews();
    }

    public final void toggleFilter(LocationFilter filter, boolean isChecked) {
        if (selectedItems == null) {
            return;
        }
        if (isChecked) {
            // Appends without a duplicate check: checking "A" when ["A"] is already held gives
            // ["A","A"], and one uncheck then leaves ["A"].
            selectedItems.add(filter.getLabel());
        } else {
            // An empty list has nothing to remove.
            if (selectedItems.isEmpty()) {
                return;
            }
            // Removes only the first entry with the filter's label
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).equals(filter.getLabel())) {
                    // remove(Object) drops the first equal element, which here is the one at index
                    // i.
                    selectedItems.remove(selectedItems.get(i));
                    return;
                }
            }

        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setApplyListener(ApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_locations_filter;
    }

    @OnClick
    public void onApplyClicked() {
        // Logged before the listener runs, and logged even when no listener is set.
        AnalyticsManager.getInstance().logLocationFiltersApplied();
        if (applyListener != null) {
            applyListener.onApplied(selectedItems, showMyLocals);
        }
        // dismiss also runs onDismiss, so dismissListener is notified after applyListener.
        dismiss();
    }

    @OnClick
    public void onCancelClicked() {
        // Closes without calling applyListener; dismissAllowingStateLoss also permits closing
        // after the host's state was saved.
        dismissAllowingStateLoss();
    }

    @OnClick
    public void onClearClicked() {
        AnalyticsManager.getInstance().logLocationFiltersCleared();
        if (selectedItems != null) {
            // Cleared in place, then the adapter is told to uncheck its rows so the list and the
            // rows agree.
            selectedItems.clear();
            if (filterAdapter != null) {
                filterAdapter.clearSelection();
            }
        }
        // If the box was checked, this fires onShowMyLocalsChanged(false), which resets
        // showMyLocals.
        showMyLocalsCheckBox.setChecked(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies before the base class handles the dismissal.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }

        super.onDismiss(dialog);
    }


    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @OnCheckedChanged(R.id.showMyLocalsCheckBox)
    public void onShowMyLocalsChanged(boolean isChecked) {
        showMyLocals = isChecked;
    }

    @OnClick(R.id.showMyLocalsContainer)
    public void onShowMyLocalsClick() {
        // Flips through the checkbox rather than the field; its change listener then updates
        // showMyLocals, e.g. false gives setChecked(true) and the field becomes true.
        showMyLocalsCheckBox.setChecked(!showMyLocals);
    }

    @Override
    public String getScreenName() {
        return "LocationsFiltersDialog";
    }
}
