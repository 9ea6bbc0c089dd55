/*
 * Hosts the pre-order flow for one Location inside a fragment container, with
 * fragmentNavigationManager handling back navigation. The location is read from the launch intent
 * on a fresh start, or from saved state after recreation, and is written back on every save so the
 * two paths always agree. Only a fresh start asks navigationCallback to open the root screen for
 * that location. On recreation the framework restores the existing fragments.
 */
package com.elnono.tenants.tenantname.features.preorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;

import app.order.presentation.OrderBasePresenter;
import app.order.presentation.OrderBaseView;
import app.navigation.FragmentNavigator;
import app.ui.base.BaseMvpActivity;

public class PreOrderActivity extends BaseMvpActivity<OrderBaseView, OrderBasePresenter> implements OrderBaseView, FragmentNavigator.BackStackListener {

    public Location location;

    public PreOrderActivity() {
        super(R.layout.activity_preorder);
    }

    /**
     * Callers should launch through this method so the "location" extra that onCreate reads is
     * always present; it is read back as a Serializable.
     */
    public static void start(Context context, Location location) {
        Intent starter = new Intent(context, PreOrderActivity.class);
        starter.putExtra("location", location);
        context.startActivity(starter);
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow on whichever toolbar a hosted fragment passes in. Each fragment owns
        // its toolbar view and registers it here.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public OrderBaseView createView() {
        return this;
    }

    @Override
    public String getScreenName() {
        return "PreOrderOC1Activity";
    }

    @Override
    public int getLayoutId() {
        return R.id.fragmentContainer;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Back is handed to fragmentNavigationManager.popOrFinish instead of the default activity
        // behaviour, so it steps through the fragment stack.
        fragmentNavigationManager.popOrFinish();
    }

    @Override
    public void onBackStackEmpty() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the intent is the source. Otherwise the value
        // saved in onSaveInstanceState is used, which also covers a location changed after launch.
        if (savedInstanceState == null) {
            location = (Location) getIntent().getSerializableExtra("location");
        } else {
            location = (Location) savedInstanceState.getSerializable("location");
        }
        // The field is set before super.onCreate, so it already holds the location when the base
        // class runs its creation steps.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Opening the root only on a fresh start avoids stacking a second root fragment on top of
        // the ones restored after recreation.
        if (savedInstanceState == null) {
            navigationCallback.openRoot(location);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("location", location);
    }
}
