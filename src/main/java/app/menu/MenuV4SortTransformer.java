package app.menu;

import com.dorvono.peppersdk.model.menu.MenuV4;

import io.reactivex.b0;
import io.reactivex.c0;
import io.reactivex.x;

/**
 * Same as MenuSortTransformer, for MenuV4. A null menu or null categories pass through untouched.
 */
public class MenuV4SortTransformer implements c0<MenuV4, MenuV4> {
  @Override public b0<MenuV4> a(x<MenuV4> upstream) {
    return upstream.w(menu -> {
      if (menu != null && menu.getCategories() != null) {
        MenuCategorySorter sorter = new MenuCategorySorter();
        sorter.renumberSorts(menu.getCategories());
      }
      return menu;
    });
  }
}
