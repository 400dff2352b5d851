package app.deeplink

import android.net.Uri
import android.os.Bundle

/**
 * Data class representing a deep link.
 *
 * @property targetClass The target class to handle the deep link.
 * @property bundle The bundle containing additional data for the target.
 * @property action The action name associated with the deep link.
 * @property uri The URI representing the deep link.
 */
data class DeepLink(
    val targetClass: Class<*>? = null,
    val bundle: Bundle? = null,
    val action: String? = null,
    val uri: Uri? = null
)
