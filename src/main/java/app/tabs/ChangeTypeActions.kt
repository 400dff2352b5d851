/*
 * Maps each ChangePresenter action to a ChangeNavigator page move and keeps no state.
 */
package app.tabs

import changeflow.ChangeNavigator
import changeflow.ChangePresenter

class ChangeTypeActions(
    private val view: ChangeNavigator
) : ChangePresenter {
    override fun submitRequest() = view.goToFirstPage()

    override fun onConfirm() = view.goToConfirmPage()
}
