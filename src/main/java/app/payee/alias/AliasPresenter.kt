package app.payee.alias

import app.status2.ContactType

/** What the PayID entry screen asks of its presenter. */
interface AliasPresenter {

    fun initialize()

    fun nextClicked()

    /** A PayID type chosen for an alias that needs one. */
    fun onOptionSelected(option: ContactType)

    /** A number or address picked from contacts. */
    fun onNumberEntered(number: String)

    fun onAliasChanged(alias: String)

    fun onBackClicked()
}
