/*
 * A labelled detail row for the payee details list. Its identity is the label alone, and its
 * content is the label plus the value. The list diff therefore matches rows by label and redraws a
 * row only when its value changes.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.details

internal class DetailItem(val label: String, val value: String?) : ManagePayeeDetailsAdapter.DisplayViewModel {
    override fun sameLabel(newItem: ManagePayeeDetailsAdapter.DisplayViewModel): Boolean {
        // Comparison against any other DisplayViewModel type reports false, both here and in
        // sameContent.
        val updatedDetailItem = newItem as? DetailItem ?: return false
        return updatedDetailItem.label == label
    }

    override fun sameContent(newItem: ManagePayeeDetailsAdapter.DisplayViewModel): Boolean {
        val updatedDetailItem = newItem as? DetailItem ?: return false
        return updatedDetailItem.label == label && updatedDetailItem.value == value
    }
}
