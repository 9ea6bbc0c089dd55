/*
 * Selector lambda that maps a ProductModifier.ModifierProduct to its id.
 */
package app.filter.model

import com.dorvono.peppersdk.model.menu.ProductModifier

val ProductModifierProductIdSelector = { modifierProduct: ProductModifier.ModifierProduct -> modifierProduct.id }
