package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.config2.FlagRegistry
import app.travel.contact.SelectCountriesScreen
import dependency.requireDependency
import app.navigation6.ComposableDestination
import app.navigation6.Destination
import app.navigation6.DestinationKey
import routing.DestinationStyle
import routing.Routes
import app.nav.scope.DestinationScope
import ui.travel.NavAnimations

object SelectCountriesScreenDestination : DestinationKey(), ComposableDestination<SelectCountriesScreenDestinationNavArgs> {

    override val baseRoute: String = "select_countries_screen"

    /**
     * isEdit is a required path segment, so a route without it does not match this destination.
     */
    override val route: String = "$baseRoute/{isEdit}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isEdit") {
                // No nullable flag or default is set, so every navigation here must supply isEdit.
                type = FlagRegistry.flag
            },
        )

    /**
     * A missing isEdit throws a RuntimeException instead of quietly falling back to a non-edit
     * mode.
     */
    override fun argsFrom(bundle: Bundle): SelectCountriesScreenDestinationNavArgs = SelectCountriesScreenDestinationNavArgs(
        isEdit = FlagRegistry.flag.get(bundle, "isEdit") ?: throw RuntimeException("'isEdit' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun DestinationScope<SelectCountriesScreenDestinationNavArgs>.Content() {
        val dependencies = currentViewModelDependencies()
        val (isEdit) = args
        val navigator = this.navigator

        SelectCountriesScreen(
            navigator = navigator,
            isEdit = isEdit,
            notifyCheckBoxPressed = dependencies.requireDependency(),
            onBackButtonClick = dependencies.requireDependency(),
            onNavigateToInputScreen = dependencies.requireDependency(),
            resumeWhenEligible = dependencies.requireDependency(),
        )
    }

    override operator fun invoke(navArgs: SelectCountriesScreenDestinationNavArgs): Destination {
        return buildRoute(navArgs.isEdit)
    }

    /**
     * The segment is whatever FlagRegistry.flag serializes for the value. The same type parses it
     * in argsFrom, so both sides must keep using it.
     */
    fun buildRoute(isEdit: Boolean): Destination = Routes.create("$baseRoute/${FlagRegistry.flag.serializeValue(isEdit)}")

    override fun toString(): String = "SelectCountriesScreenDestination"
}
