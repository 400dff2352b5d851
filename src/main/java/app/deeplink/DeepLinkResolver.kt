package app.deeplink

import android.content.Context
import android.content.Intent

/**
 * Turns the app's `mbk://` links (and web links) into the screens they open.
 */
interface DeepLinkResolver {
    /** The destination of [link], or null when the link is blank or names no screen. */
    fun resolve(link: String?): DeepLink?

    /** An intent that hands [uri] to the receiver activity, which resolves it there. */
    fun createReceiverIntent(context: Context, uri: String): Intent
}
