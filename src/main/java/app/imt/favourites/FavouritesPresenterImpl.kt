/*
 * Drives the international favourites screen by turning user actions into view calls and reactive
 * service requests. Each request first shows the progress indicator, and the private handlers hide
 * it again on both success and error. Errors are also shown and logged. Loaded favourites go to
 * both the full list and the search results. Deleting changes the caller's list and the view
 * before the server replies. Search filtering runs locally over the list the caller passes in.
 * Each service call returns its Disposable, so the caller owns the subscription and must dispose
 * it when the screen goes away.
 */
package app.imt.favourites

import app.auth.StringUtils
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import io.reactivex.disposables.Disposable
import com.valnonix.mobilebankingkit.api.request.imt.DeleteFavouriteRequest
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.service.InternationalTransferService
import java.util.ArrayList
import java.util.Locale

class FavouritesPresenterImpl(
    private val view: FavouritesView,
    private val internationalTransferService: InternationalTransferService,
    private val mbkStringUtils: StringUtils
) : FavouritesRepository {

    /**
     * The handlers take the presenter as a parameter instead of using this, so the view they touch
     * is always the one passed in.
     */
    private fun onDeleteError(presenter: FavouritesPresenterImpl, throwable: Throwable) {
        presenter.view.setProgressVisible(false)
        presenter.view.showError(throwable)
        Logger.log(throwable)
    }

    private fun onDeleteSuccess(presenter: FavouritesPresenterImpl) {
        presenter.view.setProgressVisible(false)
    }

    private fun onSavedPayeesError(presenter: FavouritesPresenterImpl, throwable: Throwable) {
        presenter.view.setProgressVisible(false)
        presenter.view.showError(throwable)
        Logger.log(throwable)
    }

    /**
     * Each view call receives its own ArrayList copy, so changing one list later does not change
     * the other or the list the service emitted.
     */
    private fun onSavedPayeesLoaded(
        presenter: FavouritesPresenterImpl,
        list: List<InternationalSavedFavourite>
    ) {
        presenter.view.setProgressVisible(false)
        presenter.view.showFavourites(ArrayList(list))
        presenter.view.showSearchResults(ArrayList(list))
    }

    private fun onFavouriteError(presenter: FavouritesPresenterImpl, throwable: Throwable) {
        presenter.view.setProgressVisible(false)
        presenter.view.showError(throwable)
        Logger.log(throwable)
    }

    private fun onFavouriteLoaded(
        presenter: FavouritesPresenterImpl,
        favourite: InternationalSavedFavourite,
        countries: List<*>
    ) {
        presenter.view.setProgressVisible(false)
        presenter.view.showDeleteConfirmation(favourite)
    }

    /**
     * With subscribeBy the first lambda handles the error and the second the loaded list; both
     * routes hide the spinner again.
     */
    override fun getFavourites(): Disposable {
        view.setProgressVisible(true)
        return internationalTransferService.getSavedFavourites().subscribeBy(
            {
                onSavedPayeesError(this,  it)
            },
            {
                onSavedPayeesLoaded(this, it)
            }
        )
    }

    override fun addFavourite(savedFavourite: InternationalSavedFavourite) {
        view.showEditScreen(savedFavourite)
    }

    override fun removeFavourite(savedFavourite: InternationalSavedFavourite) {
        view.showAddedMessage(savedFavourite)
    }

    override fun saveFavourite(
        savedFavourite: InternationalSavedFavourite,
        unfilteredPayees: ArrayList<InternationalSavedFavourite>,
        searchTerm: String?
    ): Disposable {
        // The caller's list is changed in place and shown before the server call, so the screen
        // updates at once. A failed delete hides the spinner, shows the error and logs; the item
        // is not put back.
        unfilteredPayees.remove(savedFavourite)
        view.showFavourites(unfilteredPayees)
        // Re-running the current search over the shortened list removes the deleted item from the
        // search results as well.
        updateFavourites(searchTerm, unfilteredPayees)
        view.setProgressVisible(true)
        return internationalTransferService.deleteFavourite(
                DeleteFavouriteRequest(
                    savedFavourite.id
                )
            ).subscribeBy(
            {
                onDeleteError(this, it)
            },
            {
                onDeleteSuccess(this)
            })
    }

    /**
     * A null or empty term shows the caller's list itself, not a copy. Otherwise the term is
     * lowercased with the default locale and trimmed, and each entry whose lowercased name passes
     * mbkStringUtils.matches is kept. For example, " Ann " becomes "ann" before matching. A
     * favourite with a null name passes null to matches.
     */
    override fun updateFavourites(
        searchTerm: String?,
        unfilteredPayees: ArrayList<InternationalSavedFavourite>
    ) {
        // The emptiness test runs before trimming, so a whitespace-only term such as "  " takes
        // the filter branch and is matched as "".
        if (searchTerm == null || searchTerm.isEmpty()) {
            view.showSearchResults(unfilteredPayees)
        } else {
            val srchTerm = searchTerm.lowercase(Locale.getDefault()).trim()
            val savedFavourites: MutableList<InternationalSavedFavourite> =
                ArrayList()
            for (savedPayee in unfilteredPayees) {
                if (mbkStringUtils.matches(srchTerm, savedPayee.beneficiaryDetails.name?.lowercase(Locale.getDefault()))) {
                    savedFavourites.add(savedPayee)
                }
            }
            view.showSearchResults(ArrayList(savedFavourites))
        }
    }

    override fun clearFavourites() {
        view.showEmptyState()
    }

    /**
     * Fetches the country list; on success it only hides the spinner and asks the view to confirm
     * deleting the favourite passed in here.
     */
    override fun findFavourite(savedFavourite: InternationalSavedFavourite): Disposable {
        view.setProgressVisible(true)
        return internationalTransferService.getCountries().subscribeBy(
            {
                onFavouriteError(this, it)
            },
            {
                onFavouriteLoaded(this, savedFavourite, it)
            })
    }
}
