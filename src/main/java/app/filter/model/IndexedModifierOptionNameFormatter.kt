/*
 * Turns a (quantity, order modifier option) pair into the option's name passed through
 * applyXQuantity with that quantity.
 */
package app.filter.model

import app.judo.util.applyXQuantity
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption

val IndexedModifierOptionNameFormatter = { (quantity, modifierOption): Pair<Int, OrderV4ItemModifierOption> ->
    modifierOption.name.applyXQuantity(quantity)
}
