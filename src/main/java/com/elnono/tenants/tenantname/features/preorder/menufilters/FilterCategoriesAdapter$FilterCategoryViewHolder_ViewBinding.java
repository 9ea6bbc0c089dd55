/*
 * Fills a category row holder's title text and nested filter list from its row view, and nulls
 * both on unbind; ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class FilterCategoriesAdapter$FilterCategoryViewHolder_ViewBinding implements Unbinder {
  public FilterCategoriesAdapter.FilterCategoryViewHolder target;

  public FilterCategoriesAdapter$FilterCategoryViewHolder_ViewBinding(FilterCategoriesAdapter.FilterCategoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds a view of another type, so
    // layout and fields must stay in step.
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", TextView.class);
    target.filters = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterCategoriesAdapter.FilterCategoryViewHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTitle = null;
    target.filters = null;
  }
}
