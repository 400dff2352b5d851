/*
 * Builds launcher shortcuts from a list of ShortcutType values and registers them as dynamic
 * shortcuts, or removes every dynamic shortcut. Each shortcut opens a deep-link receiver intent.
 * Every type except QUICK_BALANCE places the dashboard intent beneath it, so pressing Back lands
 * on the dashboard. Both methods get their context from BankingApplication.getInstance().
 */
package appshortcuts

import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.deeplink.DeepLinkParser
import app.util.intentForDeepLink
import com.valnonix.mobilebankingkit.BankingApplication
import shortcuts.ShortcutType

object AppShortcutPublisher {

    fun publishShortcuts(appShortcuts: List<ShortcutType>) {
        val context = BankingApplication.getInstance()
        val shortcutInfoList = mutableListOf<ShortcutInfoCompat>()

        // Parsing dashboard URL to create an Intent
        val dashboardDeepLink = DeepLinkParser.resolve("mbk://dashboard")
        // Null when the dashboard link does not resolve; shortcuts then fall back to a single
        // intent.
        val dashboardIntent = dashboardDeepLink?.let {
            context.intentForDeepLink(it).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = Intent.ACTION_VIEW
            }
        }

        // Looping through each shortcut and making it
        appShortcuts.forEach { shortcut ->
            val deepLinkIntent =
                DeepLinkParser.createReceiverIntent(context, shortcut.url).apply {
                    putExtra("isShortcut", true)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

            // Android treats a shortcut's intent array as a back stack: the last intent opens, and
            // earlier ones sit beneath it. For example, QUICK_BALANCE gives [deepLink], and any
            // other type gives [dashboard, deepLink].
            val intentArray = when (shortcut) {
                ShortcutType.QUICK_BALANCE -> {
                    arrayOf(deepLinkIntent)
                }
                else -> {
                    dashboardIntent?.let { arrayOf(it, deepLinkIntent) }
                        ?: arrayOf(deepLinkIntent)
                }
            }

            // The url is also the shortcut id, so publishing a type again updates its existing
            // shortcut instead of adding another.
            val shortcutInfo =
                ShortcutInfoCompat.Builder(context, shortcut.url)
                    .setShortLabel(context.getString(shortcut.labelRes))
                    .setLongLabel(context.getString(shortcut.summaryRes))
                    .setIcon(
                        IconCompat.createWithResource(context, shortcut.iconRes)
                    )
                    .setIntents(intentArray)
                    .build()

            shortcutInfoList.add(shortcutInfo)
        }
        // All shortcuts are registered in one call after the loop, and an empty list adds nothing.
        ShortcutManagerCompat.addDynamicShortcuts(context, shortcutInfoList)
    }

    fun clearShortcuts() {
        val context = BankingApplication.getInstance()
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }
}
