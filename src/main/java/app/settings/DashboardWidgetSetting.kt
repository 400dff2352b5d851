package app.settings

/**
 * One dashboard widget as the member has placed it: [id] is the widget type's id, [sortOrder] its
 * place on the dashboard, and the rest is copied from its type.
 */
data class DashboardWidgetSetting(
    val id: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val sortOrder: Int,
    val visible: Boolean = true,
    val expandable: Boolean = true,
    val messageRes: Int? = null
)
