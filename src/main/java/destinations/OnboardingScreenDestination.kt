/*
 * Registers the onboarding screen as a navigation destination with a fixed route and no arguments.
 * Content builds the dependency container and passes its next-click handler to OnboardingScreen.
 */
package destinations

import androidx.compose.runtime.Composable
import app.travel.contact.OnboardingScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.scope.DestinationScope
import ui.travel.NavAnimations

object OnboardingScreenDestination : DirectionDestinationSpec {

    override val baseRoute: String = "onboarding_screen"

    /**
     * The route is just baseRoute because this destination takes no arguments to append.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()

        OnboardingScreen(
            onNextClick = dependencies.require(),
        )
    }

    override fun toString(): String = "OnboardingScreenDestination"
}
