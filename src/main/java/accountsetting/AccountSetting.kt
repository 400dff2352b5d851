/*
 * Holds one action row: sort key, label resource, icon, click callback and format text.
 */
package accountsetting

data class AccountSetting(
    val order: Int? = null,
    val actionLabel: Int = -1,
    val actionIcon: Int? = null,
    val actionClickAction: (() -> Unit)? = null,
    val actionLabelString: String? = null
)
