package tinoverview

import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.disposables.Disposable

/**
 * Lists the countries the member has a TIN for; a member with none goes to the onboarding.
 */
class TinOverviewPresenterImpl(
    private val view: TinOverviewView,
    private val userService: UserService
) : TinOverviewPresenter {

    override fun loadCountries(): Disposable {
        view.setLoading(true)
        return userService.observeUser().subscribe({ user ->
            view.setLoading(false)
            val countries = user.tinCountries.orEmpty()
            if (countries.isEmpty()) {
                view.openOnboarding()
            } else {
                view.showCountries(countries)
                view.setContentVisible(true)
            }
        }, { error ->
            view.setLoading(false)
            view.showError(error)
        })
    }

    override fun onAddTinClicked() {
        view.openTinEntry()
    }
}
