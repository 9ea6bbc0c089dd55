/*
 * Turns a (quantity, modifier option) pair into the option's title passed through applyXQuantity
 * with that quantity.
 */
package app.filter.model

import app.judo.util.applyXQuantity
import com.dorvono.peppersdk.model.menu.ProductModifier

val IndexedModifierOptionTitleFormatter = { (quantity, modifierOption): Pair<Int, ProductModifier.ModifierOption> ->
    modifierOption.title.applyXQuantity(quantity)
}
