/*
 * Binds FiltersFragment's category list, toolbar, title text and nested scroll view from its root
 * view by id, and nulls all four on unbind so the fragment stops holding those views.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class FiltersFragment_ViewBinding implements Unbinder {
  public FiltersFragment target;

  public FiltersFragment_ViewBinding(FiltersFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds another view type, naming the
    // field in the message.
    target.categories = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categories'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    FiltersFragment target = this.target;
    // Only one unbind per binding is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categories = null;
    target.toolbar = null;
    target.title = null;
    target.nestedScrollView = null;
  }
}
