/*
 * Per-user saved entry: account number, whether it is selected, and its list position.
 */
package altavex

data class LocalAccount(
    val account: String,
    val isSelected: Boolean,
    val order: Int
) {
}
