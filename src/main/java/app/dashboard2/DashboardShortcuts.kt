/*
 * Routes taps on dashboard shortcuts and pay options either to overlays on the dashboard or to
 * other screens. handleShortcut checks three deep-link keys first: the pay key fades the dashboard
 * out, the quick-transfer key opens its panel, and the quick-balance key reveals the balance. Any
 * other key schedules the overlays to close and is then resolved by DeepLinkParser into an
 * activity launch. showShortcuts and showPayOptions both send clicks through handleShortcut. The
 * fade and hide functions keep the dashboard's accessibility importance matched to what covers it.
 */
package app.dashboard2

import android.content.Intent
import android.view.View
import app.auth.AccessibilityUtils
import app.dashboard.DashboardAdapter
import app.dashboard.DashboardShortcut
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

fun DashboardV2Activity.handleShortcut(shortcut: DashboardShortcut) {
    val deepLinkKey: String = shortcut.deepLinkKey

    if (deepLinkKey == "mbk://pay/") {
        fadeOutDashboard()
        return
    }

    if (deepLinkKey == "mbk://pay/quicktransfer") {
        showQuickTransfer()
        return
    }

    if (deepLinkKey == "mbk://quickbalancereveal") {
        showBraraVio(true)
        return
    }

    // Scheduled before resolving, so the overlays close even when the key resolves to null and
    // nothing is launched.
    resetBraraVioDelayed(shortcut.label)

    DeepLinkParser.resolve(shortcut.deepLinkKey)?.let { deepLink ->
        launchIntentTarget(deepLink)
    }
}

fun DashboardV2Activity.showBraraVio(show: Boolean) {
    viewBinding.braraVio.revealBalance(
        baseViewBinding.separator,
        baseViewBinding.dashboardLayout,
        show
    )
}

fun DashboardV2Activity.showQuickTransfer() {
    viewBinding.quickTransfer.show(
        baseViewBinding.separator,
        baseViewBinding.dashboardLayout
    )
}

// The label is not inspected; every other shortcut closes the open overlays.
private fun DashboardV2Activity.resetBraraVioDelayed(labelRes: Int) {
    hideBraraVioDelayed()
}

/**
 * For the quick-balance key, returns whatever startReveal returns as the long-press result; for
 * any other key, returns false.
 */
private fun DashboardV2Activity.showBraraVioTooltip(
    view: View,
    shortcut: DashboardShortcut
): Boolean {
    return when (shortcut.deepLinkKey) {
        "mbk://quickbalancereveal" -> {
            viewBinding.braraVio.startReveal(
                view,
                baseViewBinding.separator,
                baseViewBinding.dashboardLayout
            )
        }

        else -> false
    }
}

fun DashboardV2Activity.fadeOutDashboard() {
    // Hides the dashboard and all its descendants from accessibility. fadeInDashboard and
    // hideBraraVioDelayed set it back to AUTO.
    baseViewBinding.dashboardLayout.importantForAccessibility =
        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

    AccessibilityUtils.showReveal(
        0,
        0,
        baseViewBinding.separator,
        viewBinding.recyclerLayout.section,
        baseViewBinding.dashboardLayout,
        null
    )
}

fun DashboardV2Activity.fadeInDashboard() {
    baseViewBinding.dashboardLayout.importantForAccessibility =
        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

    AccessibilityUtils.dismissReveal(
        0,
        0,
        viewBinding.recyclerLayout.listContainer,
        viewBinding.recyclerLayout.section,
        baseViewBinding.dashboardLayout,
        viewBinding.recyclerLayout.listContainer
    )
}

fun DashboardV2Activity.hideBraraVioDelayed() {
    // Runs 300 ms later on mainHandler. It closes the balance reveal, the quick transfer panel and
    // the side drawer together, and sets accessibility importance back to AUTO.
    mainHandler.postDelayed({
        viewBinding.braraVio.setBraraVioVisibility(false)
        viewBinding.quickTransfer.dismiss()
        sideDrawer.close()
        baseViewBinding.dashboardLayout.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

        if (appConfig.isBraraVioAvailable()) {
            viewBinding.recyclerLayout.section.visibility = View.GONE
        }
    }, 300)
}

fun DashboardV2Activity.showShortcuts(shortcuts: List<DashboardShortcut>) {
    baseViewBinding.shortcutsView.setShortcuts(
        shortcuts = shortcuts,
        onClicked = { shortcut -> handleShortcut(shortcut) },
        onLongClicked = { view, shortcut -> showBraraVioTooltip(view, shortcut) }
    )
    baseViewBinding.shortcutsView.visibility = View.VISIBLE
}

fun DashboardV2Activity.showPayOptions(payOptions: List<DashboardShortcut>) {
    // Each call builds a new adapter, so the list's previous adapter and its items are replaced.
    val adapter = DashboardAdapter({ shortcut ->
        handleShortcut(shortcut)
    })
    viewBinding.recyclerLayout.list.adapter = adapter
    adapter.submitList(payOptions)
}

private fun DashboardV2Activity.launchIntentTarget(deepLink: DeepLink) {
    val targetClass = deepLink.targetClass
    // A target class takes priority, and its intent's extras are replaced by the deep link's
    // bundle when there is one. Otherwise an implicit intent needs both action and uri, and if
    // either is null nothing is started.
    if (targetClass != null) {
        val intent = Intent(this, targetClass)
        deepLink.bundle?.let { intent.replaceExtras(it) }
        startActivity(intent)
        return
    }

    val action = deepLink.action
    val uri = deepLink.uri
    if (action != null && uri != null) {
        startActivity(Intent(action, uri))
    }
}
