/*
 * Predicate, as a function reference, that is true when a modifier's id is empty.
 */
package app.filter.model

import com.dorvono.peppersdk.model.order.OrderV4ItemModifier

val EmptyModifierFilter = ::isBlankModifier
fun isBlankModifier(modifier: OrderV4ItemModifier) = modifier.id == ""
