package app.cache2

import android.content.ContentResolver
import app.account.AccountInfoItem
import app.card.CardRepository
import app.util2.AccountService

/**
 * [AccountSourceView] for android resources ([android.resource] scheme)
 *
 * Appends a key derived from the current configuration to the data's string form.
 */
class AndroidResourceKeyer : AccountSourceView<CardRepository> {
    override fun key(data: CardRepository, info: AccountInfoItem): String? {
        // Only android.resource data is keyed. The configuration key keeps entries for different
        // configurations apart.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val locale = AccountService.configurationKey(info.context.resources.configuration)
            return "$data:$locale"
        }

        // Other schemes get no key from this keyer.
        return null
    }
}
