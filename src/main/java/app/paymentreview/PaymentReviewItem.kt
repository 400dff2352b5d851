/*
 * Describes one row of the payment review list; the editable and consent flags are mutable, and
 * the other fields are fixed.
 */
package app.paymentreview

import account.AccountUpdateAction

data class PaymentReviewItem(
    val label: String,
    val header: CharSequence? = null,
    val body: List<CharSequence> = listOf(),
    val step: AccountUpdateAction? = null,
    val viewType: ReceiptSectionType = ReceiptSectionType.REVIEW_ITEM,
    var editable: Boolean? = false,
    var isNppPiiConsentChecked: Boolean? = null
) {
    /**
     * Unlike data-class equality, a null header on the receiver makes this false, so DiffUtil
     * rebinds headerless rows on every update.
     */
    fun isSameAs(newItem: PaymentReviewItem): Boolean = this.label == newItem.label &&
            this.header != null &&
            this.header == newItem.header &&
            this.body == newItem.body &&
            this.step == newItem.step &&
            this.viewType == newItem.viewType &&
            this.editable == newItem.editable &&
            this.isNppPiiConsentChecked == newItem.isNppPiiConsentChecked
}
