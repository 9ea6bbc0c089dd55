/*
 * Orders items by their MenuV4Product sort value, casting both compared arguments to that type.
 */
package app.filter.model

import com.dorvono.peppersdk.model.menu.MenuV4Product

class ProductSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(
        (o1 as MenuV4Product).sort,
        (o2 as MenuV4Product).sort
    )
}
