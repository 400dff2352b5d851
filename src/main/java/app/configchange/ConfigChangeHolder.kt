/*
 * Holds a multi-window flag and an optional configuration, but only the flag can be read back; the
 * stored configuration is never read.
 */
package app.configchange

import android.content.res.Configuration

public class ConfigChangeHolder(private val multiWindow: Boolean) {

    private var config: Configuration? = null

    constructor(multiWindow: Boolean, newConfig: Configuration) : this(multiWindow) {
        this.config = newConfig
    }

    fun isInMultiWindowMode(): Boolean {
        return multiWindow
    }
}
