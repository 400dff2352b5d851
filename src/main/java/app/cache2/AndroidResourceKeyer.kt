package app.cache2

import android.content.ContentResolver
import android.net.Uri
import coil.key.Keyer
import coil.request.Options
import coil.util.nightMode

/**
 * [Keyer] for android resources ([android.resource] scheme)
 *
 * Appends a key derived from the current configuration to the data's string form.
 */
class AndroidResourceKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        // Only android.resource data is keyed. The configuration key keeps entries for different
        // configurations apart.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val nightMode = options.context.resources.configuration.nightMode
            return "$data:$nightMode"
        }

        // Other schemes get no key from this keyer.
        return null
    }
}
