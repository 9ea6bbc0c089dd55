package app.filter.model

import app.judo.util.containsMatch
import com.dorvono.peppersdk.model.menu.TagCategory

/**
 * Both must hold: the category id equals groupId, and one of its tags has the filter's id as its
 * id.
 */
class TagCategoryMatcher(private val selectedFilter: SelectedFilter) : (TagCategory) -> Boolean {
    override fun invoke(tagCategory: TagCategory): Boolean =
        tagCategory.id == selectedFilter.groupId && tagCategory.tags.containsMatch { tag -> tag.id == selectedFilter.filterId }
}
