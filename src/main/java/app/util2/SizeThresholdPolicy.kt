/*
 * Decides whether a size is large enough, requiring each pixel dimension to exceed a fixed
 * minimum.
 */
package app.util2

import app.layout2.Dimension
import app.layout2.Size

internal class SizeThresholdPolicy(settings: PolicySettings) : AccountService2 {

    override val isEnabled: Boolean
        get() = ResourceGate.isAvailable(null)

    override fun isLargeEnough(size: Size): Boolean {
        val width = size.width
        val height = size.height
        // Dimensions that are not in pixels always pass.
        return (width !is Dimension.Pixels || width.px > MIN_DIMENSION_PX) &&
            (height !is Dimension.Pixels || height.px > MIN_DIMENSION_PX)
    }

    companion object {
        /**
         * The check is strict: a 100 px width fails, while 101 px passes.
         */
        private const val MIN_DIMENSION_PX = 100
    }
}
