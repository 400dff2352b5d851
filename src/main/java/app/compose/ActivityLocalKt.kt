/*
 * Exposes the nearest BaseActivity behind the current Compose context as a composition local,
 * computed from LocalContext unless a value is provided.
 */
package app.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.platform.LocalContext
import com.valnonix.mobilebankingkit.ui.BaseActivity

val BaseActivityLocal: ProvidableCompositionLocal<BaseActivity?> =
    compositionLocalWithComputedDefaultOf {
        computeBaseActivity(LocalContext.currentValue)
    }

private fun computeBaseActivity(context: Context): BaseActivity? {
    var ctx = context
    // Peels off ContextWrapper layers until a BaseActivity is found; a chain without one, or a
    // plain context, yields null.
    while (ctx is ContextWrapper) {
        if (ctx is BaseActivity) {
            return ctx
        }
        ctx = (ctx as ContextWrapper).baseContext
    }
    return null
}
