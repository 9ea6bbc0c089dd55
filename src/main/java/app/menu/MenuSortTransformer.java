/*
 * RxJava transformer that takes each emitted Menu with a non-null category list, renumbers its
 * categories' sorts in place to 0..n-1, and re-emits the same Menu.
 */
package app.menu;

import com.dorvono.peppersdk.model.menu.Menu;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Single;

public class MenuSortTransformer implements SingleTransformer<Menu, Menu> {
  @Override public SingleSource<Menu> apply(Single<Menu> upstream) {
    return upstream.map(menu -> {
      if (menu != null && menu.getCategories() != null) {
        MenuCategorySorter sorter = new MenuCategorySorter();
        sorter.renumberSorts(menu.getCategories());
      }
      return menu;
    });
  }
}
