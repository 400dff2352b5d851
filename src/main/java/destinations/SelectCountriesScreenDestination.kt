/*
 * Declares the country-selection screen as a typed destination that requires a Boolean isEdit
 * argument as a route path segment. invoke delegates to buildRoute to encode the flag. The two
 * argsFrom overloads decode it back from a Bundle or a SavedStateHandle and throw when it is
 * absent. Content passes the destinations navigator and five handlers, resolved from the
 * dependency container, to SelectCountriesScreen.
 */
package destinations

import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import app.travel.contact.SelectCountriesScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.DestinationScope
import ui.travel.NavAnimations

object SelectCountriesScreenDestination : TypedDestinationSpec<SelectCountriesScreenDestinationNavArgs> {

    override val baseRoute: String = "select_countries_screen"

    /**
     * isEdit is a path segment, so a route matches only when the segment is present.
     */
    override val route: String = "$baseRoute/{isEdit}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isEdit") {
                // No nullable flag or default is set, so the value is required whenever this
                // destination is navigated to.
                type = booleanNavType
            },
        )

    /**
     * A null from safeGet means isEdit is missing, and because it has no default that case becomes
     * a RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): SelectCountriesScreenDestinationNavArgs = SelectCountriesScreenDestinationNavArgs(
        isEdit = booleanNavType.safeGet(bundle, "isEdit") ?: throw RuntimeException("'isEdit' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun DestinationScope<SelectCountriesScreenDestinationNavArgs>.Content() {
        val dependencies = buildDependencies()
        val (isEdit) = navArgs

        // Each require() call resolves its parameter's type from the dependencies built above. The
        // navigator comes from the destination scope.
        SelectCountriesScreen(
            navigationHost = destinationsNavigator,
            isConfirmed = dependencies.require(),
            filterDestinations = dependencies.require(),
            resetSelectedCountry = dependencies.require(),
            selectDestination = dependencies.require(),
            confirmSelectDestination = dependencies.require(),
        )
    }

    override operator fun invoke(navArgs: SelectCountriesScreenDestinationNavArgs): Direction {
        // Routes through buildRoute so the flag is encoded exactly as argsFrom expects to decode
        // it.
        return buildRoute(navArgs.isEdit)
    }

    /**
     * The segment is whatever booleanNavType serializes for the value. The same type parses it
     * in argsFrom, so both sides must keep using it.
     */
    fun buildRoute(isEdit: Boolean): Direction = Direction("$baseRoute/${booleanNavType.serializeValue(isEdit)}")

    override fun toString(): String = "SelectCountriesScreenDestination"

    /**
     * The saved-state overload applies the same mandatory rule as the Bundle overload and throws
     * the same exception when isEdit is missing.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SelectCountriesScreenDestinationNavArgs = SelectCountriesScreenDestinationNavArgs(
        isEdit = booleanNavType.get(savedStateHandle, "isEdit") ?: throw RuntimeException("'isEdit' argument is mandatory, but was not present!"),
    )
}
