package app.countries

import com.valnonix.mobilebankingkit.model.imt.Country

/**
 * The destination country screen as CountrySelectPresenter drives it.
 */
interface CountryListView {
    fun setProgressVisible(visible: Boolean)

    fun showError(throwable: Throwable)

    fun showSearchResults(countries: List<Country>)

    fun showDefaultCountries(countries: List<Country>)

    fun showCountryDetails(country: Country)

    fun showSelectedCountry(country: Country)
}
