package destinations

import androidx.compose.runtime.Composable
import navigation.BaseScreen
import app.nav.scope.DestinationScope
import app.navigation6.DestinationKey
import spec.SimpleDestination

/**
 * Argument-free destination. It keeps the inherited destination type and defines no invoke helper.
 */
object BaseScreenDestination : DestinationKey(), SimpleDestination {
  private val BaseRouteName: String = "base_screen"

  override val route: String = baseRoute

  override val baseRoute: String
    get() = BaseRouteName

  @Composable
  override fun DestinationScope<Unit>.Content() {
    BaseScreen()
  }

  override fun toString(): String = "BaseScreenDestination"
}
