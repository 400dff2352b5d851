package data

import app.config.DAConfiguration

/**
 * The configuration the app falls back on when the server's is not used: every flag at its
 * DAConfiguration default. ConfigurationService asks isLocalOverride first; the server's
 * Configuration/Get answer overrides this local default, so it is always fetched.
 */
object DefaultConfiguration {

    fun isLocalOverride(): Boolean = true

    fun getConfig(): DAConfiguration = DAConfiguration()
}
