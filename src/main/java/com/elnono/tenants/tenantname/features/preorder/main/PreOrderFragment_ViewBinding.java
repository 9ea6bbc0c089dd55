/*
 * Connects PreOrderFragment's view fields to views in an inflated layout and wires the basket
 * button's click, then undoes both on unbind. The constructor looks up each id in source and
 * writes the result straight into the fragment's public fields. A lookup fails with the given
 * field description if the view is missing or of the wrong type. unbind works once only: a second
 * call throws because target is already null.
 */
package com.elnono.tenants.tenantname.features.preorder.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnono.tenants.lostcoffee.R;
import com.robinhood.ticker.TickerView;

import com.google.android.material.tabs.TabLayout;

public class PreOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it is what marks the bindings as gone.
   */
  public PreOrderFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  public View subview;

  public PreOrderFragment_ViewBinding(final PreOrderFragment target, View source) {
    this.target = target;

    target.timeUntilReady = Utils.findRequiredViewAsType(source, R.id.timeUntilReady, "field 'timeUntilReady'", TextView.class);
    target.menuTabs = Utils.findRequiredViewAsType(source, R.id.menuTabs, "field 'menuTabs'", TabLayout.class);
    target.menuPages = Utils.findRequiredViewAsType(source, R.id.menuPages, "field 'menuPages'", ViewPager.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbarImage, "field 'toolbarImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.basketItemCount = Utils.findRequiredViewAsType(source, R.id.itemCount, "field 'basketItemCount'", TickerView.class);
    target.basketValue = Utils.findRequiredViewAsType(source, R.id.totalValue, "field 'basketValue'", TickerView.class);
    // Looked up as a plain View because basketButton is declared as View. The description names
    // both the field and the click method, so a failure message points at both.
    subview = Utils.findRequiredView(source, R.id.viewBasketButton, "field 'basketButton' and method 'onBasketButtonClicked'");
    target.basketButton = subview;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onBasketButtonClicked once.
    subview.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBasketButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeUntilReady = null;
    target.menuTabs = null;
    target.menuPages = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.toolbarImage = null;
    target.appBarLayout = null;
    target.basketItemCount = null;
    target.basketValue = null;
    target.basketButton = null;

    // Removing the listener drops its reference to the fragment, so the button no longer keeps the
    // fragment reachable.
    subview.setOnClickListener(null);
    subview = null;
  }
}
