/*
 * Loads the tax countries a user has no TIN for yet, keeps them as row models and pushes them to a
 * PayeeView. getPayees has to finish before filtering or selection work: search terms passed to
 * deletePayee flow into filterSubject, whose subscription filters the cached list by name, while
 * addPayee marks one country as selected. fetchPayee submits a TIN for the chosen country and
 * clears the user cache once that completes. A failed load leaves an empty list, so later filter
 * terms show nothing.
 */
package app.payee.ui

import com.valnonix.mobilebankingkit.service.CountryService
import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import app.tax.TaxCountry
import timber.log.Timber

internal class TinCountrySelectionPresenter(
    private val view: PayeeView,
    private val userService: UserService,
    private val countryService: CountryService
) : PayeeRepository {

    /**
     * Only onLoadError and onCountriesLoaded assign this list; addPayee replaces items in place,
     * so the filter always works on the current selection state.
     */
    private lateinit var countries: ArrayList<TinCountrySelectionViewModel>
    private val filterSubject = PublishSubject.create<String>()
    private val minInputLen = 1

    init {
        filterSubject
            .map { it.trim() }
            .subscribe({ filterTerm ->
                if (!::countries.isInitialized) return@subscribe
                // A term that is empty after trimming shows the whole list. Otherwise " fr "
                // becomes "fr" and matches "France" regardless of case, and a country with a null
                // name never matches.
                if (filterTerm.length < minInputLen) {
                    view.showPayees(countries)
                    return@subscribe
                }

                val filtered = countries.filter {
                    it.country.name?.contains(filterTerm, ignoreCase = true) ?: false
                }

                view.showPayees(filtered)
            }, { Timber.e(it) })
    }

    override fun getPayees(): Disposable? {
        view.setLoading(true)

        val observable = userService.observeUser()
            .flatMap { user ->
                val tinCountries = user.tinCountries
                if (!tinCountries.isNullOrEmpty()) {
                    view.showPayeeTypes(tinCountries)
                }

                // Example: tax countries DE, FR and US with user TIN country FR give DE and US.
                countryService.getCountriesForTax().map { taxCountries ->
                    // Leave out the countries the user already has a TIN for
                    val userCountries = user.tinCountries
                    if (userCountries.isNullOrEmpty()) {
                        taxCountries
                    } else {
                        taxCountries.filter { taxCountry ->
                            userCountries.none { taxCountry.code == it.code }
                        }
                    }
                }
            }

        return observable.subscribeBy(onError = { onLoadError(it) }, onSuccess = { onCountriesLoaded(it) })
    }

    override fun addPayee(payee: TinCountrySelectionViewModel?) {
        payee?.let {
            // Clearing the old selection first keeps at most one row selected, and copy creates
            // new objects, so the adapter's diff sees the change.
            val selectedIndex = countries.indexOfFirst { it.selected }
            if (selectedIndex >= 0) {
                countries[selectedIndex] = countries[selectedIndex].copy(selected = false)
            }

            val index = countries.indexOfFirst { it.country.code == payee.country.code }
            if (index >= 0) {
                countries[index] = countries[index].copy(selected = true)
            }
        }

        // This runs even for a null payee and shows the full list without any filter.
        view.showSearchEmpty()
        view.showPayees(countries)
        view.setAddButtonVisible(true)
    }

    override fun clearPayees() {
        view.setAddButtonVisible(false)
    }

    override fun updatePayee(payee: TinCountrySelectionViewModel) {
        view.setAddButtonVisible(false)
        view.showPayee(payee)
    }

    override fun deletePayee(searchTerm: String) {
        filterSubject.onNext(searchTerm)
    }

    override fun fetchPayee(q: String?, type: TaxCountry?): Disposable? {
        return if (!q.isNullOrBlank() && type != null) {
            view.setLoading(true)

            val observable = userService.setMemberTin(q, type.code!!)
            observable.subscribeBy(onError = { onSearchError(it) }, onComplete = { onSearchComplete() })
        } else {
            // When either input is missing, nothing is sent and null is returned; the view is told
            // whether the TIN is blank and whether no country was chosen.
            view.setSearchEnabled(q.isNullOrBlank())
            view.setRefreshing(type == null)

            null
        }
    }

    private fun onLoadError(error: Throwable) {
        // An empty list lets later filter terms and selections still run after a failed load.
        countries = arrayListOf()

        view.setLoading(false)
        view.showError(error)
        Timber.e(error)
    }

    private fun onCountriesLoaded(payees: List<TaxCountry>) {
        countries = ArrayList(payees.map { TinCountrySelectionViewModel(country = it) })

        view.showPayees(countries)
        view.setLoading(false)
    }

    private fun onSearchComplete() {
        view.hideProgress()
        view.setLoading(false)
        view.showProgress()
        userService.clearUserCache()
    }

    private fun onSearchError(error: Throwable) {
        view.showError(error)
        view.setLoading(false)
    }
}
