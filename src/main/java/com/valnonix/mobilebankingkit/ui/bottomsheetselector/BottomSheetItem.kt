package com.valnonix.mobilebankingkit.ui.bottomsheetselector

/**
 * One choice of a Compose bottom sheet list (the secure mail enquiry types): its [id], the [label]
 * shown and whether it is the chosen one.
 */
data class BottomSheetItem(
    val id: Any?,
    val label: String,
    val isSelected: Boolean = false
)
