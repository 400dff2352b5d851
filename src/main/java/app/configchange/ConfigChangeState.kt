/*
 * Keeps a multi-window flag, plus a configuration when the second constructor is used; only the
 * flag is exposed, and the configuration stays unread.
 */
package app.configchange

import android.content.res.Configuration

public class ConfigChangeState(
  private val multiWindow: Boolean
) {

    private var config: Configuration? = null

    constructor(
      multiWindow: Boolean,
      newConfig: Configuration
    ) : this(multiWindow) {
        this.config = newConfig
    }

    fun isInMultiWindowMode(): Boolean {
        return multiWindow
    }
}
