/*
 * Shows the store's tag categories with the current selection once the view is ready. On apply, it
 * saves the new selection to the same FavouriteProducts store and then dismisses the view.
 */
package app.preorder.tags;

import app.cache.FavouriteProducts;

import java.util.List;

public class TagsPresenter extends TagsBasePresenter {

    public final FavouriteProducts filterRepository;

    public TagsPresenter(final FavouriteProducts filterRepository) {
        this.filterRepository = filterRepository;
    }

    @Override public void onViewReady() {
        getView().showTags(filterRepository.getFilterTagCategories(), filterRepository.getSelectedTags());
    }

    @Override public void applyTags(final List<String> selectedTags) {
        filterRepository.applyTagSelection(selectedTags);
        getView().dismiss();
    }
}
