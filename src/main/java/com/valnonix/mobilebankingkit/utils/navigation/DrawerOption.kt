/*
 * Holds one navigation drawer entry: label and icon, order, enabled, disabled and new flags, an
 * optional parent entry, an optional intent with request code, and an optional DrawerAction.
 */
package com.valnonix.mobilebankingkit.utils.navigation

import android.content.Intent
import cache.CacheDependency
import app.inbox.InboxType

data class DrawerOption(
    val icon: Int?,
    val label: String,
    val isEnabled: Boolean,
    val parent: DrawerOption?,
    val order: Int,
    val cacheDependency: CacheDependency?,
    val intent: Intent?,
    val isActivityResultRequired: Boolean,
    val requestCode: Int?,
    val action: DrawerAction?,
    val isNew: Boolean,
    val feature: InboxType?,
    val isDisabled: Boolean,
    val extraTextContent: String?
) {
    interface DrawerAction {
        fun execute()
    }
}
