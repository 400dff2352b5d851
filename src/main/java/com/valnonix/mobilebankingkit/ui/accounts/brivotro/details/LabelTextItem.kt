/*
 * Model for a two-text row with an optional divider; id defaults to a fresh random UUID string per
 * instance and detail defaults to null.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

import java.util.UUID

class LabelTextItem(val id: String = UUID.randomUUID().toString(), val label: String, val detail: String? = null, val isDividerVisible: Boolean = true) : AccountDetailsAdapter.DetailsItem {

    override fun getViewType(): AccountDetailsAdapter.ItemType = AccountDetailsAdapter.ItemType.LABEL_TEXT_VIEW
}
