/*
 * Turns a (quantity, modifier product) pair into the product's title passed through applyXQuantity
 * with that quantity.
 */
package app.filter.model

import app.judo.util.applyXQuantity
import com.dorvono.peppersdk.model.menu.ProductModifier

val IndexedProductTitleFormatter = { (quantity, modifierProduct): Pair<Int, ProductModifier.ModifierProduct> ->
    modifierProduct.title.applyXQuantity(quantity)
}
