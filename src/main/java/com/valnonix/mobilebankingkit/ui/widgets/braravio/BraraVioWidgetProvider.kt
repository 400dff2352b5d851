/*
 * Drives a home-screen quick-balance widget. onUpdate builds each instance's RemoteViews, binds
 * its stack view to BraraVioWidgetService, and wires the pending intents for the refresh, logo,
 * gear and item-click controls. Refresh and item taps come back to onReceive as broadcasts. There
 * they log an analytics event and then either rerun onUpdate or open the dashboard with an account
 * or settings screen on top. Resizes go through onAppWidgetOptionsChanged, which only toggles the
 * gear icon via buildWidgetViews and leaves the bindings alone.
 */
package com.valnonix.mobilebankingkit.ui.widgets.braravio

import analytics.AnalyticsTracker
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import com.valnonix.mobilebankingkit.R
import app.deeplink.DeepLinkParser
import app.util.IntentUtils

class BraraVioWidgetProvider : AppWidgetProvider() {
    companion object {
        /**
         * REFRESH_ACTION, ITEM_CLICK_ACTION and SETTINGS_CLICK_ACTION are matched against
         * intent.action in onReceive.
         */
        const val REFRESH_ACTION = "com.com.ExampleMobileBankingApp.qb.widget.REFRESH"
        const val ITEM_CLICK_ACTION = "com.com.ExampleMobileBankingApp.qb.widget.ITEM_CLICK_ACTION"
        /**
         * BALANCE_CLICK and BALANCE_REGISTER are not actions but boolean extra keys read in the
         * ITEM_CLICK_ACTION branch. BALANCE_CLICK is checked first, so an intent with both set
         * opens the account overview.
         */
        const val BALANCE_CLICK = "com.com.ExampleMobileBankingApp.qb.widget.BALANCE_CLICK"
        const val BALANCE_REGISTER = "com.com.ExampleMobileBankingApp.qb.widget.BALANCE_REGISTER"
        const val SETTINGS_CLICK_ACTION = "com.com.ExampleMobileBankingApp.qb.widget.SETTINGS"

        /**
         * Width step per cell in calculateCellCount; changing it shifts the width range in which
         * the gear icon is hidden.
         */
        private const val MIN_WIDTH_FOR_ACCOUNT_TYPE_CELLS = 70
    }

    /**
     * Finds the first count c from 2 upward with 70*c - 30 >= minWidth and returns c - 1, so the
     * result is at least 1. Example: minWidth 200 fails at c=3 (180 < 200), stops at c=4 (250) and
     * returns 3. minWidth 0 stops at once and returns 1. Widths 181 through 250 all give 3.
     */
    private fun calculateCellCount(minWidth: Int): Int {
        var cells = 2
        while (MIN_WIDTH_FOR_ACCOUNT_TYPE_CELLS * cells - 30 < minWidth) {
            ++cells
        }
        return --cells
    }

    private fun buildWidgetViews(context: Context, options: Bundle): RemoteViews {
        // getInt yields 0 when the bundle lacks the key, which gives one cell and a visible gear.
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        val cells = calculateCellCount(minWidth)
        val widgetView = RemoteViews(context.packageName, R.layout.quick_balance_layout)

        // Only a result of exactly 3 (widths 181 to 250) hides the gear; both narrower and wider
        // widgets show it.
        when (cells) {
            3 -> {
                widgetView.setViewVisibility(R.id.settings_icon, View.GONE)
            }

            else -> {
                widgetView.setViewVisibility(R.id.settings_icon, View.VISIBLE)
            }
        }

        return widgetView
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Options are re-read from the manager rather than taken from newOptions. The partial
        // update merges only the visibility change into the existing views, so the adapter and
        // click intents set in onUpdate stay in place.
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, buildWidgetViews(context, options))
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    /**
     * Handles two system widget broadcasts plus this provider's own actions. super.onReceive is
     * not called, so any other action, such as deletion or enabling, reaches no callback here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val analyticsTracker = AnalyticsTracker.instance

        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val allWidgetIds = intent.getIntArrayExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS
                )

                // A missing id array skips the update entirely.
                allWidgetIds?.let {
                    onUpdate(context, appWidgetManager, it)
                }
            }

            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                val newOptions = intent.getBundleExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS)

                // Forwards only when both a real id and an options bundle are present.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && newOptions != null) {
                    onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
                }
            }

            // Sent by one widget's refresh icon, whose id is in the extras; a missing id becomes
            // -1 and is still passed to onUpdate.
            REFRESH_ACTION -> {
                // We track analytics
                analyticsTracker.trackEvent(
                    context.getString(R.string.interaction_analytics_tracker_name_qb_widget_event_name),
                    context.getString(R.string.accessibility_qb_widget_engage_info),
                    null
                )

                // Widget that requested the refresh
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    -1
                )

                // Update the current item view
                onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
            }

            // Only logs an analytics event; nothing is opened from this branch.
            SETTINGS_CLICK_ACTION -> {
                // We track analytics
                analyticsTracker.trackEvent(
                    context.getString(R.string.interaction_analytics_tracker_name_qb_widget_event_name),
                    context.getString(R.string.accessibility_qb_widget_gear_info),
                    null
                )
            }

            // Sent when a stack item is tapped. The boolean extras come from that item's fill-in
            // intent, which the framework merges into the template set in onUpdate.
            ITEM_CLICK_ACTION -> {
                // Built the same way as in onUpdate; it is null when the dashboard deep link does
                // not resolve.
                val parentIntent = run {
                    val dashboardDeeplinkUrl = "mbk://dashboard"
                    DeepLinkParser.resolve(dashboardDeeplinkUrl)?.let {
                        IntentUtils.intentForDeepLink(context, it).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                        }
                    }
                }

                when {
                    // startActivities places the dashboard first and the target on top, so going
                    // back from the target lands on the dashboard.
                    intent.getBooleanExtra(BALANCE_CLICK, false) -> {
                        // We track analytics
                        analyticsTracker.trackEvent(
                            context.getString(R.string.interaction_analytics_tracker_name_qb_widget_event_name),
                            context.getString(R.string.accessibility_qb_widget_check),
                            null
                        )

                        // Open dashboard and qb
                        context.startActivities(
                            arrayOf(
                                parentIntent,
                                DeepLinkParser.createReceiverIntent(
                                    context = context,
                                    uri = "mbk://accounts/overview"
                                )
                            )
                        )
                    }

                    intent.getBooleanExtra(BALANCE_REGISTER, false) -> {
                        // We track analytics
                        analyticsTracker.trackEvent(
                            context.getString(R.string.interaction_analytics_tracker_name_qb_widget_event_name),
                            context.getString(R.string.accessibility_qb_widget_register),
                            null
                        )

                        // Open dashboard and quick balance settings
                        context.startActivities(
                            arrayOf(
                                parentIntent,
                                DeepLinkParser.createReceiverIntent(
                                    context = context,
                                    uri = "mbk://settings/braravio"
                                )
                            )
                        )
                    }

                    else -> {
                        // We track analytics
                        analyticsTracker.trackEvent(
                            context.getString(R.string.interaction_analytics_tracker_name_qb_widget_event_name),
                            context.getString(R.string.accessibility_qb_widget_error),
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every listed widget and replaces its views with updateAppWidget, unlike the partial
     * update used for resizing.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // One service intent is shared by all widgets; its URI also serves as the gear intent's
        // data.
        val retrieveServiceIntent = Intent(context, BraraVioWidgetService::class.java)

        // Placed beneath the settings screen in the gear's activity stack. When the deep link does
        // not resolve, only the settings intent is launched.
        val parentIntent = run {
            val dashboardDeeplinkUrl = "mbk://dashboard"
            DeepLinkParser.resolve(dashboardDeeplinkUrl)?.let {
                IntentUtils.intentForDeepLink(context, it).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                }
            }
        }

        for (appWidgetId in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val views = buildWidgetViews(context, options)

            // The stack view's items come from BraraVioWidgetService.
            views.setRemoteAdapter(R.id.stack_view, retrieveServiceIntent)

            // Refresh icon
            Intent(context, BraraVioWidgetProvider::class.java).apply {
                action = REFRESH_ACTION
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Setting data to the intent's own URI, which includes the widget id extra, makes
                // each widget's refresh intent differ under Intent.filterEquals, which ignores
                // extras. Otherwise, with request code 0 and FLAG_UPDATE_CURRENT, every widget
                // would share one PendingIntent carrying the last id written.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }.let { intent ->
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )?.also {
                    views.setOnClickPendingIntent(R.id.refresh_icon, it)
                }
            }

            // Logo button
            DeepLinkParser.resolve("mbk://dashboard")?.let { deeplink ->
                val dashboardPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    IntentUtils.intentForDeepLink(context, deeplink),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Request code 0 and an identical intent for every widget mean all logo buttons
                // share a single PendingIntent.
                views.setOnClickPendingIntent(R.id.image, dashboardPendingIntent)
            }

            // Gear button
            DeepLinkParser.createReceiverIntent(
                context = context,
                uri = "mbk://settings/braravio",
            ).apply {
                // The action from createReceiverIntent is replaced, and the data is the service
                // intent's URI. That URI is the same for every widget, so all gears share one
                // PendingIntent.
                action = SETTINGS_CLICK_ACTION
                data = Uri.parse(retrieveServiceIntent.toUri(Intent.URI_INTENT_SCHEME))
            }?.let {
                // getActivities launches the array in order, putting the dashboard beneath the
                // settings screen when it exists.
                PendingIntent.getActivities(
                    context,
                    0,
                    if (parentIntent != null) arrayOf<Intent>(
                        parentIntent, it
                    ) else arrayOf<Intent>(it),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )?.also {
                    views.setOnClickPendingIntent(R.id.settings_icon, it)
                }
            }

            // Item list view click template
            Intent(context, BraraVioWidgetProvider::class.java).apply {
                action = ITEM_CLICK_ACTION
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }.let { intent ->
                val clickPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Using appWidgetId as the request code keeps each widget's template separate,
                    // since these intents differ only in extras.
                    PendingIntent.getBroadcast(
                        context,
                        appWidgetId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        appWidgetId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }?.also { pendingIntent ->
                    views.setPendingIntentTemplate(R.id.stack_view, pendingIntent)
                }
            }

            // Update the current item view
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_view)
            // Pushes the full views, replacing whatever this id showed before.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
