package destinations

import androidx.compose.runtime.Composable
import app.travel.contact.OnboardingScreen
import dependency.requireDependency
import app.navigation6.DestinationKey
import routing.DestinationStyle
import routing.NoArgsComposableDestination
import app.nav.scope.DestinationScope
import ui.travel.NavAnimations

object OnboardingScreenDestination : DestinationKey(), NoArgsComposableDestination {

    override val baseRoute: String = "onboarding_screen"

    /**
     * There are no arguments, so the route pattern is just the base route and navigating to it
     * needs no serialized values.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = currentViewModelDependencies()

        // The callback is resolved from the view model dependencies by the type of the parameter
        // it fills.
        OnboardingScreen(
            resumeWhenEligible = dependencies.requireDependency(),
        )
    }

    override fun toString(): String = "OnboardingScreenDestination"
}
