/*
 * Builds intents from URI strings, deep links and a store page, and hides the soft keyboard.
 * Phone, mail and web URIs become implicit intents. Any other string goes through DeepLinkParser
 * and becomes an explicit intent for the link's target class. The object mirrors the extensions as
 * static methods.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds

fun Context.intentForUri(uriStr: String): Intent? {
    // Prefix checks are case-sensitive and run in order; tel opens the dialer rather than placing
    // a call.
    if (uriStr.startsWith("tel:"))
        return Intent(Intent.ACTION_DIAL, Uri.parse(uriStr))
    if (uriStr.startsWith("mailto:"))
        return Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
    if (uriStr.startsWith("https://") || uriStr.startsWith("http://"))
        return Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
    return DeepLinkParser.resolve(uriStr)?.let {
        // When the link resolves, a second fixed deep link is started at once with CLEAR_TOP and
        // its intent is discarded. The outer `it`, the original link, is returned. The result is
        // null if the link does not resolve.
        DeepLinkParser.resolve("mbk://dashboard")?.let {
            intentForDeepLink(it).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also(this::startActivity)
        }
        intentForDeepLink(it)
    }
}

fun Context.playStoreIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(
    getString(ResourceIds.playStoreUrl, "com.example.mobilebanking"))
).setPackage("com.android.vending")

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.intentForDeepLink(deepLink: DeepLink) =
    Intent(this, deepLink.targetClass).apply {
        // Extras are copied only when the link carries a bundle.
        deepLink.bundle?.let { putExtras(it) }
    }

/** The intent helpers above, for callers that name them through the file (Java and Kotlin). */
object IntentUtils {
    @JvmStatic
    fun intentForDeepLink(context: Context, deepLink: DeepLink): Intent = context.intentForDeepLink(deepLink)

    @JvmStatic
    fun intentForUri(context: Context, uriStr: String): Intent? = context.intentForUri(uriStr)

    @JvmStatic
    fun playStoreIntent(context: Context): Intent = context.playStoreIntent()

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)
}
