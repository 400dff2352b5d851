/*
 * Exposes the size, layout direction, density and font scale of whichever BuildDrawCacheParams is
 * set as delegate, and keeps the DrawResult made by the latest draw call. Every getter reads the
 * delegate afresh, so assign delegate before reading them.
 */
package app.layout

import androidx.compose.ui.draw.BuildDrawCacheParams
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class LayoutScope : Density {

    var delegate: BuildDrawCacheParams = EmptyLayoutDelegate

    val size: Size get() = delegate.size
    val layoutDirection: LayoutDirection get() = delegate.layoutDirection

    override val density: Float get() = delegate.density.density

    override val fontScale: Float get() = delegate.density.fontScale

    var layoutNode: DrawResult? = null
    var drawScope: ContentDrawScope? = null

    var measureBlock: (() -> GraphicsContext)? = null

    /**
     * Runs [block] and then draws the content.
     */
    fun drawWith(block: DrawScope.() -> Unit) = drawWithContent {
        block()
        // This runs after block, so the content is drawn over whatever block drew.
        drawContent()
    }

    /**
     * Each call replaces the DrawResult held in layoutNode.
     */
    fun drawWithContent(block: ContentDrawScope.() -> Unit) = DrawResult(block).also {
        layoutNode = it
    }
}
