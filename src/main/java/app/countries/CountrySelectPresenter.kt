/*
 * Loads countries from the international transfer service into a list view and routes selection.
 * Reading navigator shows progress and subscribes, handing the Disposable to the caller. On
 * failure it hides progress, then shows and logs the error. On success it hides progress and sends
 * the same list to both search results and default countries.
 */
package app.countries

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.Disposable
import com.valnonix.mobilebankingkit.model.imt.Country
import com.valnonix.mobilebankingkit.service.InternationalTransferService
import logging.Logger

class CountrySelectPresenter(
        private val view: CountryListView,
        private val imtService: InternationalTransferService
) : CountryPickerView {

    /**
     * Every read subscribes again, so each access starts a fresh request.
     */
    override val navigator: Disposable
        get() {
            view.setProgressVisible(true)
            return imtService.getCountries().subscribeBy(this::onLoadError, this::onCountriesLoaded)
        }

    private fun onLoadError(error: Throwable) {
        view.setProgressVisible(false)
        view.showError(error)

        Logger.log(error)
    }

    private fun onCountriesLoaded(countries: List<Country>) {
        view.setProgressVisible(false)
        view.showSearchResults(countries)
        view.showDefaultCountries(countries)
    }

    override fun showCountries(filter: String, unfilteredCountries: List<Country>) {

        // Case-insensitive substring match on the trimmed filter: " fr " keeps "France", and a
        // blank filter keeps every country.
        val filtered = unfilteredCountries.filter { country ->
            val searchText =  filter.trim().toString()
            country.name.contains(searchText, true)
        }

        view.showDefaultCountries(filtered)
    }

    override fun setCountrySelected(selected: Boolean, country: Country) {
        if (selected) {
            view.showCountryDetails(country)
        } else {
            view.showSelectedCountry(country)
        }
    }
}
