/*
 * When the config enables it, fills the end image with a blurred copy of the start image's bitmap.
 * Its alpha can be set separately.
 */
package app.dashboard2

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.core.graphics.drawable.toBitmap
import app.blur.BitmapBlur
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.applyBlurBackground() {
    if (appConfig.isBlurBackgroundEnabled()) {
        val rawBitmap = (baseViewBinding.startImage.drawable).toBitmap()
        // From API 31 the view blurs the unchanged bitmap with a 15-pixel render effect. Older
        // versions get a bitmap already blurred by BitmapBlur.blurScaled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val blurEffect = RenderEffect.createBlurEffect(
                15f,
                15f,
                Shader.TileMode.CLAMP
            )
            baseViewBinding.endImage.setImageBitmap(rawBitmap)
            baseViewBinding.endImage.setRenderEffect(blurEffect)
        } else {
            baseViewBinding.endImage.setImageBitmap(BitmapBlur.blurScaled(this, rawBitmap))
        }
    }
}

internal fun DashboardV2Activity.setBackgroundAlpha(alpha: Float) {
    baseViewBinding.endImage.alpha = alpha
}
