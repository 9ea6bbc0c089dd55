/*
 * Lists tag categories as titled rows, each holding its own nested list of checkable tags, with
 * one selection set shared by all rows. The set starts as a copy of the tags passed in. Each
 * nested FiltersAdapter reads the set to tick its boxes, and the listener built here adds or
 * removes keys as boxes change. getSelectedFilterIds hands the current selection back out.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.menu.TagCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterCategoriesAdapter extends RecyclerView.Adapter<FilterCategoriesAdapter.FilterCategoryViewHolder> {

  public final Context context;
  public final List<TagCategory> tagCategories;
  public final Set<String> selectedFilters;

  public FilterCategoriesAdapter(Context context, List<TagCategory> tagCategories, List<String> selectedTags) {
    this.context = context;
    this.tagCategories = tagCategories;
    // Copying into a HashSet leaves the caller's list untouched and collapses duplicate tags into
    // one key.
    this.selectedFilters = new HashSet<>(selectedTags);

    // Ids equal positions, which stays valid only while tagCategories is not reordered.
    setHasStableIds(true);
  }

  public List<String> getSelectedFilterIds() {
    // A fresh list, so callers can't change the selection; its order follows the hash set, not the
    // screen.
    return new ArrayList<>(selectedFilters);
  }

  @Override public void onBindViewHolder(FilterCategoryViewHolder holder, int position) {
    TagCategory category = tagCategories.get(position);

    holder.categoryTitle.setText(category.getTitle());

    holder.filters.setHasFixedSize(true);
    holder.filters.setLayoutManager(new LinearLayoutManager(context));
    holder.filters.setAdapter(new FiltersAdapter(category, selectedFilters, new FiltersAdapter.OnTagCheckedListener() {
        @Override public void onTagChecked(TagCategory.Tag tag, boolean checked) {
          // Keys join category and tag ids with a dot, e.g. category 7 and tag 12 give "7.12", the
          // form FiltersAdapter checks.
          String key = category.getId() + "." + tag.getId();
          if (checked) {
            selectedFilters.add(key);
          } else {
            selectedFilters.remove(key);
          }
        }
      }));
  }

  @Override public FilterCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_category,
        parent, false);
    return new FilterCategoryViewHolder(view);
  }

  @Override public int getItemCount() {
    return tagCategories.size();
  }

  @Override public long getItemId(int position) {
    return position;
  }

  public static class FilterCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.categoryTitle) public TextView categoryTitle;
    @BindView(R.id.filterList) public RecyclerView filters;

    public FilterCategoryViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
