/*
 * RxJava transformer that takes each emitted MenuV4 with a non-null category list, renumbers its
 * categories' sorts in place to 0..n-1, and re-emits that same MenuV4.
 */
package app.menu;

import com.dorvono.peppersdk.model.menu.MenuV4;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Single;

public class MenuV4SortTransformer implements SingleTransformer<MenuV4, MenuV4> {
  @Override public SingleSource<MenuV4> apply(Single<MenuV4> upstream) {
    return upstream.map(menu -> {
      if (menu != null && menu.getCategories() != null) {
        MenuCategorySorter sorter = new MenuCategorySorter();
        sorter.renumberSorts(menu.getCategories());
      }
      return menu;
    });
  }
}
