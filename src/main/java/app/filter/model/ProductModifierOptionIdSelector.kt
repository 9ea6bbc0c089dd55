/*
 * Selector lambda that maps a ProductModifier.ModifierOption to its id.
 */
package app.filter.model

import com.dorvono.peppersdk.model.menu.ProductModifier

val ProductModifierOptionIdSelector = { modifierOption: ProductModifier.ModifierOption -> modifierOption.id }
