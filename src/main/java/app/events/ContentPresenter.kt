/*
 * Forwards each perform() call straight to the listener's onAction().
 */
package app.events

internal class ContentPresenter internal constructor(
    private val view: ActionListener,
) : OnboardingPresenter {
    override fun perform() {
        view.onAction()
    }
}
