package com.valnonix.mobilebankingkit

import analytics.AnalyticsTracker
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import apk.submit.ConfigStore
import app.auth.ActivityTracker
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.logging2.CrashlyticsTree
import app.messages2.ScanReporter
import app.security.prefs.SecurePreferences
import com.parse.Parse
import com.valnonix.mobilebankingkit.service.ThreatMetrixManager
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import java.security.KeyStore
import timber.log.Timber

/**
 * The application. Holds the app-wide preferences and the foreground flag that the dashboards
 * read, and in [onCreate] sets up what the rest of the app expects to be ready: the log, the
 * secure preferences, device profiling, the Parse client, the security SDK's servers, the
 * activity tracking that keeps the session alive, the deep link map and the side menu items.
 */
open class BankingApplication : Application() {

    /** The app-wide preferences (the file is named after the package). */
    lateinit var preferences: SharedPreferences
        private set

    /** Set while a location update is to be skipped once; the dashboards reset it. */
    var inForeground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        preferences = getSharedPreferences(packageName, MODE_PRIVATE)
        Timber.plant(CrashlyticsTree())
        // Without the Android key store the secure preferences fall back to storing nothing.
        SecurePreferences.initialize(preferences, runCatching {
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        }.getOrNull())
        ThreatMetrixManager.getInstance(SecurePreferences.instance).init(this)
        AnalyticsTracker.init(this)
        val featureToggles = FeatureToggles.getInstance()
        if (featureToggles.isParseEnabled()) {
            Parse.initialize(Parse.Configuration.Builder(this)
                .applicationId(featureToggles.parseApplicationId)
                .clientKey(featureToggles.parseClientKey)
                .server(featureToggles.parseUrl)
                .build())
        }
        // The security SDK's cloud servers come from the app's settings, as the bank's do.
        ConfigStore.getInstance(this).apply {
            putConfigValue("MobConfig_server_url", getString(R.string.config_sdk_mobconfig_url))
            putConfigValue("AccessPoint_server_url", getString(R.string.config_sdk_access_point_url))
            putConfigValue("Beryllium_server_url", getString(R.string.config_sdk_reputation_url))
            putConfigValue("server_url", getString(R.string.config_sdk_telemetry_url))
        }
        ScanReporter.serverUrl = getString(R.string.config_sdk_europa_url)
        ActivityTracker.register(this)
        DeepLinkParser.initialise(this)
        SideMenuManager.loadMenuItems(this)
    }

    /** Shakes [view] sideways, as on a field whose input was refused. */
    fun animateBounce(view: View) {
        view.animate().translationX(BOUNCE_OFFSET).setDuration(ANIMATION_STEP).withEndAction {
            view.animate().translationX(0f).setDuration(ANIMATION_STEP).start()
        }.start()
    }

    /** Shrinks [view] a little and back, as feedback on a press. */
    fun animatePress(view: View) {
        view.animate().scaleX(PRESS_SCALE).scaleY(PRESS_SCALE).setDuration(ANIMATION_STEP).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_STEP).start()
        }.start()
    }

    /** Fades [view] in. */
    fun animateIn(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(ANIMATION_STEP * 2).start()
    }

    companion object {
        private const val ANIMATION_STEP = 100L
        private const val BOUNCE_OFFSET = 16f
        private const val PRESS_SCALE = 0.95f

        private lateinit var instance: BankingApplication

        @JvmStatic
        fun getInstance(): BankingApplication = instance

        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        /** An integer resource, such as the default account type code. */
        @JvmStatic
        fun getIntResource(id: Int): Int = instance.resources.getInteger(id)

        /** A string resource, such as the default account category. */
        fun getString(id: Int): String = instance.getString(id)
    }
}
