package app.events

/**
 * The presenter of an onboarding step: the user asked to go on.
 */
interface OnboardingPresenter {
    fun perform()
}
