package app.filter.model

import com.dorvono.peppersdk.model.menu.Allergen

/**
 * Compares only against the filter's id and never looks at groupId.
 */
class AllergenIdMatcher(private val selectedFilter: SelectedFilter) : (Allergen) -> Boolean {
    override fun invoke(allergen: Allergen): Boolean = allergen.id == selectedFilter.filterId
}
