package app.alias

import app.status2.ContactType

/**
 * Loads the PayID types into an AliasView and passes on the one picked.
 */
interface AliasPresenter {
    fun loadAliasTypes()

    fun onAliasTypeSelected(aliasType: ContactType)
}
