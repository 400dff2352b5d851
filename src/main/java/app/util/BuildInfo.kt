/*
 * Joins the build codename, release, incremental and SDK level, separated by spaces.
 */
package app.util

import android.os.Build

@Suppress("deprecation")
val buildSignature: String = listOf(
    Build.VERSION.CODENAME,
    Build.VERSION.RELEASE,
    Build.VERSION.INCREMENTAL,
    Build.VERSION.SDK_INT.toString()
).joinToString(separator = " ")
