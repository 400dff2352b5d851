/*
 * Gson-mapped card from the engage response that the app turns into either a dashboard advert or
 * an intro card. Fields prefixed adCard feed toDashboardAdvert and those prefixed introCard feed
 * toIntroCard, while id, heading, body and imageUrl are shared by both. cardInGroupOrder and
 * groupId carry no SerializedName and are mutable, so they can be filled in after parsing; each
 * conversion reads one of them.
 */
package com.valnonix.mobilebankingkit.api.response.engage

import android.graphics.Color
import advert.DashboardAdvert
import app.model.alert.Alignment
import app.model.alert.VerticalAlignment
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.google.gson.annotations.SerializedName

data class EngageCard(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("heading")
    val heading: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("linkText")
    val adCardLinkText: String? = null,
    @SerializedName("linkType")
    val adCardLinkType: Int,
    @SerializedName("linkUrl")
    val adCardLinkUrl: String? = null,
    @SerializedName("verticalAlignment")
    val adCardVerticalAlignment: EngageAdvertVerticalAlignment? = null,
    @SerializedName("horizontalAlignment")
    val adCardHorizontalAlignment: EngageAdvertHorizontalAlignment? = null,
    @SerializedName("hasDarkenedOverlay")
    val adCardHasDarkenedOverlay: Boolean = false,
    @SerializedName("textColour")
    val introCardTextColour: String? = null,
    @SerializedName("backgroundColour")
    val introCardBackgroundColour: String? = null,
    @SerializedName("buttonLabel")
    val introCardButtonLabel: String? = null,
    @SerializedName("buttonLink")
    val introCardButtonLink: String? = null,
    var cardInGroupOrder: Int = 0,
    var groupId: String? = null
) {
    /**
     * Builds the advert from the card; its order comes from cardInGroupOrder, not from the order
     * field read from JSON.
     */
    fun toDashboardAdvert(): DashboardAdvert {
        // A missing or unmatched vertical alignment falls back to CENTER.
        val dashboardAdvertVerticalAlignment = when (adCardVerticalAlignment) {
            EngageAdvertVerticalAlignment.TOP -> VerticalAlignment.TOP
            EngageAdvertVerticalAlignment.BOTTOM -> VerticalAlignment.BOTTOM
            else -> VerticalAlignment.CENTER
        }
        // LEFT and RIGHT become START and END; anything else, including null, is centred.
        val dashboardAdvertHorizontalAlignment = when (adCardHorizontalAlignment) {
            EngageAdvertHorizontalAlignment.LEFT -> Alignment.START
            EngageAdvertHorizontalAlignment.RIGHT -> Alignment.END
            else -> Alignment.CENTER
        }

        return DashboardAdvert(
            objectId = id,
            verticalAlignment = dashboardAdvertVerticalAlignment,
            horizontalAlignment = dashboardAdvertHorizontalAlignment,
            title = heading,
            subTitle = body,
            advertUrl = adCardLinkUrl,
            imageUrl = imageUrl,
            order = cardInGroupOrder,
            adCardLinkText = adCardLinkText,
            adCardLinkType = adCardLinkType,
            adCardHasDarkenedOverlay = adCardHasDarkenedOverlay
        )

    }

    fun toIntroCard(): IntroCard {
        // The id joins groupId and id with no separator, so "g1" and "c2" give "g1c2", the same
        // key the deserializer passes to isCardDismissed; a null part is written as the text null.
        // Missing colours default to a black background and white text, and Color.parseColor
        // throws IllegalArgumentException for a string it cannot read.
        return IntroCard(
            id = groupId + id,
            image = imageUrl,
            title = heading,
            description = body,
            button = introCardButtonLabel,
            url = introCardButtonLink,
            backgroundColor = Color.parseColor(
                introCardBackgroundColour ?: "#000000"
            ),
            textColor = Color.parseColor(introCardTextColour ?: "#FFFFFF")
        )
    }
}
