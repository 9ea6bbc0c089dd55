/*
 * Flattens a map from menu category to its products into one list for the menu display. Each
 * category becomes a header item built from its id and title, followed directly by one item per
 * product in that category. Category order follows the map's iteration order.
 */
package app.preorder.menu2;

import com.dorvono.peppersdk.model.menu.MenuV4Category;

import app.pepper.events.menu.Product;
import app.menu.filter.MenuCategory2;
import app.menu.filter.MenuItem2;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MenuCategoryMapper<T, R>
  implements Function<Map<MenuV4Category, ? extends List<? extends Product>>, List<? extends MenuItem2>>
{
  public static final MenuCategoryMapper INSTANCE = new MenuCategoryMapper<>();
  
  @Override
  public final List<MenuItem2> apply(Map<MenuV4Category, ? extends List<? extends Product>> menu)
  {
    ArrayList<MenuItem2> list = new ArrayList<>();
    // A category with an empty product list still gets its header, and an empty map yields an
    // empty list.
    for (Map.Entry<MenuV4Category, ? extends List<? extends Product>> entry : menu.entrySet())
    {
      String id = entry.getKey().getId();
      String title = entry.getKey().getTitle();
      MenuCategory2 category = new MenuCategory2(id, title);
      list.add(new MenuItem2.CategoryItem(category));
      for (Product product : entry.getValue()) {
        list.add(new MenuItem2.ProductItem(product));
      }
    }
    return list;
  }
}
