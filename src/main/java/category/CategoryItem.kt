package category

/**
 * One spending category chip of the spend tracker: its name, and whether it is the category the
 * month is filtered by.
 */
data class CategoryItem(val name: String, val isSelected: Boolean)
