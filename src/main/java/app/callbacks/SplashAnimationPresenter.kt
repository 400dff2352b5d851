package app.callbacks

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.UserService

/**
 * Decides where the animated splash goes once its animation ends: a registered device opens the
 * dashboard link ([ConfirmDialogListener.onDismiss]), any other device the app's onboarding
 * ([ConfirmDialogListener.onConfirm]).
 */
class SplashAnimationPresenter(
    private val view: ConfirmDialogListener,
    private val featureToggles: FeatureToggles,
    private val userService: UserService
) {
    fun onAnimationComplete() {
        if (userService.isDeviceRegistered()) view.onDismiss() else view.onConfirm()
    }
}
