/*
 * Drives a card-limit view for a CardFeature. displayOnboarding chooses which views to show from
 * the feature's own flag and the feature toggles. loadContent fetches remote content on the IO
 * scheduler and handles the result on the main thread. showOnboardingDetails shows the
 * changed-limit view directly. The progress indicator is switched on before the fetch and switched
 * off on both success and error.
 */
package app.onboarding2

import app.data.FeatureToggles
import app.logging.Logger2
import app.onboarding.OnboardingSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OnboardingPresenter(private val view: CardLimitView,
                               private val configProvider: FeatureToggles,
                               private val remoteOnboardingService: OnboardingSource) {
    fun displayOnboarding(onboarding: CardFeature) {
        // If either the feature's own flag or the global toggle is off, only the selected-limit
        // view is shown and all the setup below is skipped.
        if (!onboarding.isEnabled
            || !configProvider.isOnboardingEnabled()
        ) {
            view.showLimitSelected(onboarding)
        } else {
            view.showLimitOption(onboarding)
            view.showLimitAmount(onboarding.helpRes)
            view.showMinLimit(onboarding.labelRes)
            // Submit is enabled only when iconRes is non-null. A null iconRes also skips
            // showMaxLimit.
            onboarding.iconRes?.let {
                view.showMaxLimit(it)
                view.setSubmitEnabled(true)
            } ?: run {
                view.setSubmitEnabled(false)
            }
            // The reset option appears only for IMT and only when its toggle is on, in addition to
            // the normal setup.
            if (onboarding == CardFeature.IMT
                && configProvider.isLimitResetEnabled()
            ) {
                view.showLimitReset()
            }
        }
    }

    fun loadContent(onboarding: CardFeature) {
        view.setProgressVisible(true)
        remoteOnboardingService.fetchOnboardingContent(onboarding.key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { result ->
                    view.showLimitMessage(result)
                    view.setProgressVisible(false)
                }
            ) { error ->
                Logger2.logError(error)
                // After logging, the error path falls back to the same changed-limit view that
                // showOnboardingDetails shows.
                view.setProgressVisible(false)
                view.showLimitChanged(onboarding)
            }
    }

    fun showOnboardingDetails(onboarding: CardFeature) {
        view.showLimitChanged(onboarding)
    }

}
