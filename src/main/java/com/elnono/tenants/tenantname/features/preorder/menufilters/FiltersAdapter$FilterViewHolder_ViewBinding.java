/*
 * Binds a filter row holder's title text and check box from its row view, and nulls both on unbind
 * so the holder releases them.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class FiltersAdapter$FilterViewHolder_ViewBinding implements Unbinder {
  public FiltersAdapter.FilterViewHolder target;

  public FiltersAdapter$FilterViewHolder_ViewBinding(FiltersAdapter.FilterViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the row lacks the id or holds another view type.
    target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filterTitle, "field 'filterTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FiltersAdapter.FilterViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.checkBox = null;
  }
}
