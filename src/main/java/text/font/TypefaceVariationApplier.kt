/*
 * Returns a typeface with variation axes applied, by setting the axes on a per-thread Paint and
 * reading its typeface back.
 */
package text.font

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.unit.Density
import androidx.compose.ui.util.fastJoinToString

private object TypefaceVariationApplier {
    /**
     * One Paint per thread keeps mutable Paint state from being shared across threads.
     */
    private val paintCache = ThreadLocal<Paint>()

    private fun buildVariationSettings(
        settings: VariationSettings,
        context: Context,
    ): String {
        val formatterContext = Density(context)
        return settings.getAxes().fastJoinToString {
            "'${it.axisName}' ${it.toVariationValue(formatterContext)}"
        }
    }

    fun applyVariations(
        typeface: Typeface?,
        settings: VariationSettings,
        context: Context,
    ): Typeface? {
        if (typeface == null) return null
        // With no axes, the input typeface is returned unchanged.
        if (settings.getAxes().isEmpty()) return typeface

        val paint = paintCache.get() ?: Paint().also { paintCache.set(it) }
        // Clearing the settings first stops this thread's previous call from carrying over onto
        // the new typeface.
        paint.fontVariationSettings = null
        val variationSettings = buildVariationSettings(settings, context)
        paint.typeface = typeface
        paint.fontVariationSettings = variationSettings
        return paint.typeface
    }
}
