/*
 * Wraps one PayID of an agreement as a selectable picker row tagged with the PAYID item type.
 */
package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementPayId

class PayIdListItem(
    val agreementPayId: AgreementPayId,
    selected: Boolean
) : AccountSourceContract.ListItem(selected) {

    override val type = AccountSourceContract.ItemType.PAYID
}
