package app.menu.filter

/** A category of the menu's category picker, and whether it is the one currently shown. */
data class CategoryState(val category: MenuCategory2, val isExpanded: Boolean)
