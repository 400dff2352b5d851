/*
 * Holds one bullet row's text and whether it uses warning colour.
 */
package bulletpoint.ui

data class BulletPointTextViewModel(val isWarning: Boolean = false, val value: String? = null)
