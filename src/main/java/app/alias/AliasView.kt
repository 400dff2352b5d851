package app.alias

import app.status2.ContactType

/**
 * The sheet that lists the PayID types to choose from.
 */
interface AliasView {
    /**
     * Told the chosen type before the sheet closes; null when nobody listens.
     */
    var updateAliasTypeListener: ((ContactType) -> Unit)?

    fun showAliasTypes(aliasTypes: List<ContactType>)

    fun close()
}
