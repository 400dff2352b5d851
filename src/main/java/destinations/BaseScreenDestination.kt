package destinations

import androidx.compose.runtime.Composable
import navigation.BaseScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Argument-free destination. It keeps the inherited destination type and defines no invoke helper.
 */
object BaseScreenDestination : DirectionDestinationSpec {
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
