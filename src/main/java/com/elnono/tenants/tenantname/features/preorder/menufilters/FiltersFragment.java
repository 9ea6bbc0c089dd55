/*
 * Hosts the filter screen: a toolbar with a Done action above a scrolling list of tag categories.
 * initViews prepares the toolbar and list, then calls presenter.onViewReady. showTags builds the
 * FilterCategoriesAdapter that holds the user's choices. Done passes that adapter's selection to
 * presenter.applyTags, while dismiss logs an event and goes back.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AnalyticsManager;
import app.preorder.tags.TagsBasePresenter;
import app.preorder.tags.TagsView;
import app.ui.base.MvpFragment;
import app.util.UiUtils;

import butterknife.BindView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.dorvono.peppersdk.model.menu.TagCategory;

import java.util.List;

public class FiltersFragment extends MvpFragment<TagsView, TagsBasePresenter> implements TagsView {

  @BindView(R.id.categoryList) public RecyclerView categories;
  @BindView (R.id.toolbar) public Toolbar toolbar;
  @BindView (R.id.title) public TextView title;
  @BindView(R.id.nestedScrollView) public NestedScrollView nestedScrollView;

  /**
   * Set only in showTags and replaced on each call, which drops any ticks not yet applied.
   */
  public FilterCategoriesAdapter categoriesAdapter;

  public static FiltersFragment newInstance() {
    return new FiltersFragment();
  }

  @Override public void showTags(List<TagCategory> tagCategories, List<String> tags) {
    categoriesAdapter = new FilterCategoriesAdapter(getContext(), tagCategories, tags);
    categories.setAdapter(categoriesAdapter);
  }

  @Override public void initViews() {
    setupToolbar();
    // Setup comes before presenter.onViewReady so the list and toolbar are ready for whatever the
    // presenter shows next.
    categories.setHasFixedSize(true);
    categories.setLayoutManager(new LinearLayoutManager(getContext()));
    nestedScrollView.setNestedScrollingEnabled(true);
    setHasOptionsMenu(true);
    presenter.onViewReady();
  }

  @Override public void dismiss() {
    AnalyticsManager.getInstance().logEvent("Preorder_Filters_Back_Button_Click");
    getActivity().onBackPressed();
  }

  public final void setupToolbar(){
    ((PreOrderActivity)getActivity()).setupToolbar(toolbar);
    title.setText(R.string.filters_screen_title);
    // The toolbar's own title is blanked so only the title TextView shows the heading.
    toolbar.setTitle("");
    // Top padding becomes the status bar height, while left, right and bottom keep their values.
    toolbar.setPadding(toolbar.getPaddingLeft(),UiUtils.getStatusBarHeight(getContext()),
        toolbar.getPaddingRight(), toolbar.getPaddingBottom());
  }

  @Override public String getScreenName() {
    return "filters";
  }

  @Override public String getScreenTitle() {
    return null;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_filters;
  }

  @Override public TagsView getMvpView() {
    return this;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_done, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_done:
        AnalyticsManager.getInstance().logEvent("Preorder_Filters_Apply_Button_Click");
        // Only this path hands the ticks to the presenter, as categoryId.tagId keys in no set
        // order.
        presenter.applyTags(categoriesAdapter.getSelectedFilterIds());
        return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
