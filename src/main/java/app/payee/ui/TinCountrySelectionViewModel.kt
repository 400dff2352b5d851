/*
 * Row model pairing a tax country with its selection state.
 */
package app.payee.ui

import app.tax.TaxCountry

data class TinCountrySelectionViewModel(
    val selected: Boolean = false,
    val country: TaxCountry
)
