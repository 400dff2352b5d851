package app.cache2

import app.account.AccountInfoItem
import app.account.AccountInfoValidator
import app.card.CardFileResolver
import app.card.CardRepository
import app.util2.IoUtils
import okio.Path.Companion.toPath

/**
 * [AccountSourceView] for file-backed [CardRepository]s
 *
 * Key becomes `"$data-$lastModifiedAtMillis"` of the backing file.
 */
class FileModifiedKeyer : AccountSourceView<CardRepository> {
    override fun key(data: CardRepository, info: AccountInfoItem): String? {
        // No key for unsupported sources or non-cacheable requests.
        if (!IoUtils.isSupportedSource(data) ||
            !AccountInfoValidator.isCacheable(info)
        ) {
            return null
        }
        val filePath = CardFileResolver.filePath(data) ?: return null
        val file = filePath.toPath()
        // Including the modification time changes the key whenever the backing file is rewritten.
        val modifiedTime = info.fileSystem.metadata(file).lastModifiedAtMillis
        return "$data-$modifiedTime"
    }
}
