package app.account.actions

import app.resources.DrawableIds

/**
 * How an account card is drawn: a light or a dark theme, each with the icons that show on it.
 */
object AccountCardStyle {
    class Icons(val gripperIcon: Int)

    enum class ThemeStyle(val icons: Icons) {
        LIGHT(Icons(gripperIcon = DrawableIds.genericGripperIcon)),
        DARK(Icons(gripperIcon = DrawableIds.depositGripperIcon))
    }
}
