/*
 * One key: the text it emits plus optional icon and accessibility string resources, all null by
 * default.
 */
package app.keyboard

data class KeyboardItem(
    val keyValue: String? = null,
    val iconRes: Int? = null,
    val accessibilityDescRes: Int? = null
)
