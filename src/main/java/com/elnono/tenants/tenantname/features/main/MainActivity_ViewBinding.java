/*
 * Binds MainActivity's four view fields to views found by ID in the given source view, and clears
 * them again on unbind. The target is kept so that unbind can null the same fields. A second
 * unbind throws.
 */
package com.elnono.tenants.tenantname.features.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.elnono.secretdj.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or not of the expected type, so a
    // layout without one of these IDs fails when binding.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, sqip.cardentry.R.id.title, "field 'title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Setting target to null means a second unbind reaches this exception instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.title = null;
    target.refreshLayout = null;
  }
}
