package app.countries

import com.valnonix.mobilebankingkit.model.imt.Country
import io.reactivex.disposables.Disposable

/**
 * What the destination country screen asks of CountrySelectPresenter. Reading navigator starts
 * loading the countries; disposing it stops the load.
 */
interface CountryPickerView {
    val navigator: Disposable

    fun showCountries(filter: String, unfilteredCountries: List<Country>)

    fun setCountrySelected(selected: Boolean, country: Country)
}
