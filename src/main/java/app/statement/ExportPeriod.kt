package app.statement

import app.resources.DrawableIds

/**
 * Data class equality covers all constructor fields, including the mutable isSelected, but not the
 * icon ids.
 */
data class ExportPeriod(
    val isEnabled : Int,
    val label : Int,
    val order : Int,
    /**
     * Month count that, resolved through the configuration, is added to the chosen start date
     * to compute the export end date.
     */
    val calculatorMonths : Int,
    var isSelected : Boolean = false) {

    val selectedIcon: Int = DrawableIds.SELECTED_ICON
    val unselectedIcon: Int = DrawableIds.UNSELECTED_ICON
}
