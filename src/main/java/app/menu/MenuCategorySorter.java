/*
 * Compacts sort values into a gap-free sequence starting at zero, keeping ascending order and
 * keeping list order among equal values.
 */
package app.menu;

import app.net.Sortable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MenuCategorySorter {

  public <T extends Sortable> void renumberSorts(List<T> sortables) {
    // The TreeMap walks keys in ascending order. For example, sorts 5, 2, 5 give the 2 the value
    // 0, then the first 5 the value 1 and the second 5 the value 2.
    Map<Integer, List<T>> groupedSorts = new TreeMap<>();
    for (T sortable : sortables) {
      if (!groupedSorts.containsKey(sortable.getSort())) {
        groupedSorts.put(sortable.getSort(), new ArrayList<T>());
      }
      groupedSorts.get(sortable.getSort()).add(sortable);
    }
    int count = 0;
    for (List<T> objects : groupedSorts.values()) {
      for (T object : objects) {
        object.setSort(count++);
      }
    }
  }
}
