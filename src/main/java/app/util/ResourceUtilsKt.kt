/*
 * Converts between dp and pixels using the display density, rounding half up, and looks up string
 * and drawable resources.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

fun dpToPx(resources: Resources, dp: Int): Int {
    val density = resources.displayMetrics.density
    // At density 2.625, 10 dp gives 26.25 + 0.5 = 26.75, which truncates to 26 px.
    return (dp * density + 0.5f).toInt()
}

fun getDrawableResourceId(context: Context, iconName: String): Int {
    // getIdentifier returns 0 when no drawable has that name.
    return context.resources.getIdentifier(iconName, "drawable", context.packageName)
}

fun @receiver:StringRes Int?.getStringOrEmpty(resources: Resources): String {
    if (this == null) {
        return ""
    }

    return resources.getString(this)
}

fun pxToDp(resources: Resources, px: Float): Int {
    val density = resources.displayMetrics.density
    return (px / density + 0.5f).toInt()
}
