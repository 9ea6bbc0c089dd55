/*
 * Joins two menu item lists into a new list, with all items of the first before all items of the
 * second, and leaves both inputs unchanged. The presenter passes recent orders first, so they sit
 * above the menu.
 */
package app.preorder.menu2;

import app.menu.filter.MenuItem2;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public final class MenuMergeFunction<T1, T2, R>
  implements BiFunction<List<? extends MenuItem2>, List<? extends MenuItem2>, List<? extends MenuItem2>>
{
  public static final MenuMergeFunction INSTANCE = new MenuMergeFunction<>();
  
  @Override
  public final List<MenuItem2> apply(List<? extends MenuItem2> first, List<? extends MenuItem2> second)
  {
    List<MenuItem2> list = new ArrayList<>();
    list.addAll(first);
    list.addAll(second);
    return list;
  }
}
