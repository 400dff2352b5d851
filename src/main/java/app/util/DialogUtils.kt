package app.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Builds the app's alert dialogs.
 */
object DialogUtils {

    /**
     * A dialog builder for [context], or null when [context] is an activity that is finishing or
     * destroyed, where a dialog could no longer be shown.
     */
    @JvmStatic
    fun builder(context: Context): AlertDialog.Builder? {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
        return AlertDialog.Builder(context)
    }
}
