/*
 * Holds a labelled row with optional sub-content and two currency flags.
 */
package app.banking

data class ReviewItem(val label: String?, val content: String?, val subContent: String? = "", val isAUDCurrency: Boolean = false, val isForeignCurrency: Boolean = false)
