package tinoverview

import io.reactivex.disposables.Disposable

/**
 * What the foreign tax residency overview asks of its presenter.
 */
interface TinOverviewPresenter {
    /** Loads the member's declared countries; the caller owns the subscription. */
    fun loadCountries(): Disposable

    fun onAddTinClicked()
}
