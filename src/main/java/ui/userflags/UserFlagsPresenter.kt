/*
 * Decides which screen comes next. When user flags are required, it fetches them and moves on only
 * if the user is registered for international transfers; otherwise it moves on at once. Moving on
 * means the terms screen if its prompt is enabled, and the dashboard if not.
 */
package ui.userflags

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.UserService

class UserFlagsPresenter(
    private val view: UserFlagsView,
    private val userService: UserService,
    private val configProvider: FeatureToggles,
) {

    private fun navigateNext() {
        if (configProvider.isTermsPromptEnabled) {
            view.showTermsScreen()
        } else {
            view.showDashboard()
        }
    }

    fun loadUserFlags() {
        if (configProvider.isUserFlagsRequired) {
            view.setLoading(true)
            userService.observeUserFlags()
                .subscribe(
                    { userFlags ->
                        view.setLoading(false)
                        if (userFlags.registeredForInternationalTransfers) {
                            navigateNext()
                        } else {
                            view.showFlagsError()
                        }
                    },
                    {
                        // A failed fetch is handled like an unregistered user: loading is hidden
                        // and the flags error is shown.
                        view.setLoading(false)
                        view.showFlagsError()
                    },
                )
        } else {
            navigateNext()
        }
    }
}
