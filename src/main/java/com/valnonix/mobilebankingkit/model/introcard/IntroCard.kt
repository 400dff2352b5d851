/*
 * A parcelable intro card: the id and seen state are fixed, while the image, text, button, link
 * and Int colors can be reassigned after creation.
 */
package com.valnonix.mobilebankingkit.model.introcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntroCard(
    val id: String? = null,
    var image: String? = null,
    var title: String? = null,
    var description: String? = null,
    var button: String? = null,
    var url: String? = null,
    var backgroundColor: Int? = null,
    var textColor: Int? = null,
    val isSeen: Boolean = false,
) : Parcelable
