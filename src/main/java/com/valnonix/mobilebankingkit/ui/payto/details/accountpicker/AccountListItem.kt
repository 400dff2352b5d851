/*
 * Wraps one agreement account source as a selectable picker row tagged with the ACCOUNT item type.
 */
package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementAccountSource

class AccountListItem(
    val agreementAccountSource: AgreementAccountSource,
    selected: Boolean
) : AccountSourceContract.ListItem(selected) {

    override val type = AccountSourceContract.ItemType.ACCOUNT
}
