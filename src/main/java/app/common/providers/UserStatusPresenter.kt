package app.common.providers

import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.disposables.Disposable

/**
 * Decides the tax file number overview from the member's profile: a member whose number is on
 * record sees the overview, a member who can't have one is told so, and every other member goes
 * on to provide it. The profile is loaded each time [getSource] is subscribed.
 */
class UserStatusPresenter(
    private val view: ToggleView,
    private val userService: UserService
) : ValueProvider {

    override fun getSource(): Disposable {
        view.setToggleOn(true)
        return userService.observeUser().subscribe({ user ->
            view.setToggleOn(false)
            when {
                user.tfnSupplied == true -> view.setToggleEnabled(true)
                user.canHaveTFN == false -> view.showIneligibility()
                else -> view.refreshToggle()
            }
        }, { error ->
            view.setToggleOn(false)
            view.showError(error)
        })
    }
}
