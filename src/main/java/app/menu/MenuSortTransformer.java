package app.menu;

import com.dorvono.peppersdk.model.menu.Menu;

import io.reactivex.b0;
import io.reactivex.c0;
import io.reactivex.x;

/**
 * Menus with null categories pass through unchanged. Otherwise the same menu is returned with its
 * categories renumbered in place.
 */
public class MenuSortTransformer implements c0<Menu, Menu> {
  @Override public b0<Menu> a(x<Menu> upstream) {
    return upstream.w(menu -> {
      // Both checks keep the sorter from being handed a null list.
      if (menu != null && menu.getCategories() != null) {
        MenuCategorySorter sorter = new MenuCategorySorter();
        sorter.renumberSorts(menu.getCategories());
      }
      return menu;
    });
  }
}
