package app.account.actions

import app.resources.ColorIds
import app.resources.DrawableIds

/**
 * How an account card is drawn: a light or a dark theme, each with the icons and colours that show on it.
 */
object AccountCardStyle {
    class Icons(val gripperIcon: Int)

    class Colors(val background: Int)

    enum class ThemeStyle(val icons: Icons, val colors: Colors) {
        LIGHT(Icons(gripperIcon = DrawableIds.genericGripperIcon), Colors(background = ColorIds.screen_background)),
        DARK(Icons(gripperIcon = DrawableIds.depositGripperIcon), Colors(background = ColorIds.COLOR_PRIMARY))
    }
}
