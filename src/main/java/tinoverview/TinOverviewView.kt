package tinoverview

import app.startup.BaseView
import member.TinCountry

/**
 * The foreign tax residency overview as TinOverviewPresenter drives it.
 */
interface TinOverviewView : BaseView {
    fun setContentVisible(visible: Boolean)
    fun setLoading(loading: Boolean)

    /** The countries the member has declared a TIN for. */
    fun showCountries(countries: List<TinCountry>)
    fun openTinEntry()

    /** The member has declared no TIN yet. */
    fun openOnboarding()
}
