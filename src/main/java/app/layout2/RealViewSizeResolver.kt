/*
 * Resolves the view's size on load; isVisible decides whether padding is subtracted.
 */
package app.layout2

import android.view.View

data class RealViewSizeResolver<out T : View>(
    override val view: T,
    private val subtractPadding: Boolean,
) : ViewLoader<T> {
    override suspend fun load() = resolveSize()

    override val isVisible = subtractPadding
}
