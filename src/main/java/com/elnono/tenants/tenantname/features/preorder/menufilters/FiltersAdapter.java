/*
 * Shows each tag of one category as a titled check box row. A box starts ticked when the shared
 * selection set holds the key categoryId.tagId for that tag. Ticking or unticking only calls the
 * listener with the tag and its new state. This adapter never writes the set itself, so the
 * listener must update it for ticks to survive rebinding.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.menu.TagCategory;

import java.util.Set;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.FilterViewHolder> {

  public final TagCategory category;
  public final Set<String> selectedFilters;
  public final OnTagCheckedListener listener;

  public FiltersAdapter(TagCategory category, Set<String> selectedFilters, OnTagCheckedListener listener) {
    this.category = category;
    // Held by reference, not copied, so changes the listener makes show up on the next bind.
    this.selectedFilters = selectedFilters;
    this.listener = listener;
  }

  @Override public void onBindViewHolder(FilterViewHolder holder, int position) {
    final TagCategory.Tag tag = category.getTags().get(position);

    String key = category.getId() + "." + tag.getId();

    holder.filterTitle.setText(tag.getTitle());
    // Removing the old listener first stops a recycled holder from reporting the setChecked below
    // as a user change for the tag it showed before.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(selectedFilters.contains(key));
    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (listener != null) {
          listener.onTagChecked(tag, checked);
        }
      }
    });
  }

  @Override public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item,
        parent, false);
    return new FilterViewHolder(view);
  }

  @Override public int getItemCount() {
    return category.getTags().size();
  }

  public static class FilterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.filterTitle) public TextView filterTitle;
    @BindView(R.id.checkBox) public CheckBox checkBox;

    public FilterViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnTagCheckedListener {

    void onTagChecked(TagCategory.Tag tag, boolean checked);
  }
}
