/*
 * Selector lambda that extracts the id from an OrderV4ItemModifierOption, for passing wherever a
 * mapper is expected.
 */
package app.filter.model

import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption

val OrderModifierOptionIdSelector = { modifierOption: OrderV4ItemModifierOption -> modifierOption.id }
