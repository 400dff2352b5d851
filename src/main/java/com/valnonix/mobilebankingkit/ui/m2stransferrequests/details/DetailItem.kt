/*
 * Describes one label/value row of the request details list; only the label decides identity for
 * diffing, while value and lines must also match for the content to count as unchanged.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

class DetailItem(val label: String, val value: CharSequence? = null, val lines: List<CharSequence>? = emptyList()): RequestDetailsAdapter.ListItem {

    override fun isSameItem(other: RequestDetailsAdapter.ListItem): Boolean {
        return other is DetailItem && other.label == this.label
    }

    override fun isSameContent(other: RequestDetailsAdapter.ListItem): Boolean {
        return other is DetailItem && other.label == this.label && other.value == this.value && other.lines == this.lines
    }

    override val type: RequestDetailsAdapter.ItemType
        get() = RequestDetailsAdapter.ItemType.DETAIL_ITEM


}
