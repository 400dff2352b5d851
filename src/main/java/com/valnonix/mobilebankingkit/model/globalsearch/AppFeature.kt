package com.valnonix.mobilebankingkit.model.globalsearch

/**
 * One feature that global search can find: a row of the bundled appfeatures database, or one of
 * the app.search2.SearchFeature entries shown before anything is typed. [iconName] names a
 * drawable; [deeplink] is the mbk:// link that opens the feature.
 */
data class AppFeature(
    val id: Int? = null,
    val displayName: String? = null,
    val iconName: String? = null,
    val deeplink: String? = null,
    val type: Int = 1,
    val description: String? = null
)
