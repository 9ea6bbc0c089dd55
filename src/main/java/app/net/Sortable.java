/*
 * Integer sort position that MenuCategorySorter reads and then rewrites.
 */
package app.net;

public interface Sortable {
  int getSort();

  void setSort(int count);
}
