/*
 * Dagger Factory that builds a TagsPresenter from one FavouriteProducts provider. get() reads the
 * provider on each call and returns a new presenter, while create and newTagsPresenter build the
 * factory or the presenter directly.
 */
package app.preorder.tags;

import app.cache.FavouriteProducts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagsPresenterFactory implements Factory<TagsPresenter> {
  public final Provider<FavouriteProducts> filterRepositoryProvider;

  public TagsPresenterFactory(Provider<FavouriteProducts> filterRepositoryProvider) {
    this.filterRepositoryProvider = filterRepositoryProvider;
  }

  @Override
  public TagsPresenter get() {
    return newTagsPresenter(filterRepositoryProvider.get());
  }

  public static TagsPresenterFactory create(Provider<FavouriteProducts> filterRepositoryProvider) {
    return new TagsPresenterFactory(filterRepositoryProvider);
  }

  public static TagsPresenter newTagsPresenter(FavouriteProducts filterRepository) {
    return new TagsPresenter(filterRepository);
  }
}
