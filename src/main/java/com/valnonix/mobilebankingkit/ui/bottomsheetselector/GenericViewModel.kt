/*
 * Selectable list entry holding any value, a label and a mutable selected flag, which data-class
 * equality also compares.
 */
package com.valnonix.mobilebankingkit.ui.bottomsheetselector

data class GenericViewModel(
    val value: Any?,
    val label: String,
    private var isSelected: Boolean = false
) : BottomSheetSelector.BottomSheetSelection {

    override fun setSelected(selected: Boolean) {
        this.isSelected = selected
    }

    override fun isSelected(): Boolean {
        return this.isSelected
    }
}
