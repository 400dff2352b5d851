package app.status2

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * A screen launch held back until the user has registered or logged in (BaseActivity replays it
 * once that succeeds).
 */
data class PendingLaunch(
    val intent: Intent,
    val launcher: ActivityResultLauncher<Intent>?,
    val config: ActivityOptionsCompat?,
)
