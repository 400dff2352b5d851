/*
 * Offers ABN and PHONE as alias choices to the view. On selection, it passes the choice to the
 * view's optional listener and then closes the view.
 */
package app.alias

import app.status2.ContactType

class DefaultAliasPresenter(
    private val view: AliasView
) : AliasPresenter {

    override fun loadAliasTypes() {
        val aliasTypes = mutableListOf<ContactType>()

        aliasTypes.add(ContactType.ABN)
        aliasTypes.add(ContactType.PHONE)

        view.showAliasTypes(aliasTypes)
    }

    override fun onAliasTypeSelected(aliasType: ContactType) {
        view.updateAliasTypeListener?.invoke(aliasType)
        view.close()
    }
}
