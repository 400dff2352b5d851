/*
 * Registers the base screen as a navigation destination with no arguments and no custom style,
 * whose route is simply its fixed base route name.
 */
package destinations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import navigation.BaseDestinationKt
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object BaseScreenDestination : DirectionDestinationSpec {
  private val BaseRouteName: String = "base_screen"

  /**
   * This reads baseRoute while the object is being initialised, so BaseRouteName must stay
   * declared above this line or route would capture null.
   */
  override val route: String = baseRoute

  override val baseRoute: String
    get() = BaseRouteName

  @Composable
  override fun DestinationScope<Unit>.Content() {
    BaseDestinationKt.BaseScreen(currentComposer, 0)
  }

  override fun toString(): String = "BaseScreenDestination"
}
