/*
 * A parcelable help entry that pairs title and content Int ids with a mutable divider flag.
 */
package com.valnonix.mobilebankingkit.model.information

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HelpInformation(
    val titleId: Int,
    val contentId: Int,
    var showDivider: Boolean = false,
) : Parcelable
