/*
 * Drives the favourite-account edit view. Save is enabled only while a name is entered. Saving
 * turns the loading indicator on, sends an update request, and then hides it again on both success
 * and error. Success tells the view the favourite was saved; failure shows a localized error
 * message.
 */
package app.transfer

import app.accountinfo.EditPayeeView
import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.api.request.imt.UpdateFavouriteRequest
import com.valnonix.mobilebankingkit.service.InternationalTransferService

class FavouriteAccountPresenter(
    private val view: EditPayeeView,
    private val internationalTransferService: InternationalTransferService
) {

    fun onAccountNameChanged(accountName: String) {
        // Any non-empty name enables save, including one made only of spaces.
        view.setSaveEnabled(accountName.isNotEmpty())
    }

    fun saveFavourite(accountName: String, id: Double) {
        view.showLoading(true)

        val request = UpdateFavouriteRequest(id, accountName)
        // The method reference handles success and the lambda handles failure, so each outcome
        // turns loading off before it updates the view.
        internationalTransferService.updateFavourite(request).subscribe(this::onSaveFinished) { throwable ->
            view.showLoading(false)

            view.showError(
                ErrorResponse.fromThrowable(throwable).getLocalizedMessage()
            )
        }
    }

    private fun onSaveFinished() {
        view.showLoading(false)
        view.onFavouriteSaved()
    }
}
