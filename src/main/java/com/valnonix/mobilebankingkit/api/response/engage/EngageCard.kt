package com.valnonix.mobilebankingkit.api.response.engage

import android.graphics.Color
import advert.DashboardAdvert
import app.model.alert.Alignment
import app.model.alert.VerticalAlignment
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.google.gson.annotations.SerializedName as JsonName

/**
 * cardInGroupOrder and groupId have no JSON name and are mutable; the advert position and the
 * intro card id read them, not the JSON order.
 */
data class EngageCard(
    @JsonName("id")
    val id: String? = null,
    @JsonName("heading")
    val heading: String? = null,
    @JsonName("body")
    val body: String? = null,
    @JsonName("imageUrl")
    val imageUrl: String? = null,
    @JsonName("order")
    val order: Int? = null,
    @JsonName("linkText")
    val adCardLinkText: String? = null,
    @JsonName("linkType")
    val adCardLinkType: Int,
    @JsonName("linkUrl")
    val adCardLinkUrl: String? = null,
    @JsonName("verticalAlignment")
    val adCardVerticalAlignment: EngageAdvertVerticalAlignment? = null,
    @JsonName("horizontalAlignment")
    val adCardHorizontalAlignment: EngageAdvertHorizontalAlignment? = null,
    @JsonName("hasDarkenedOverlay")
    val adCardHasDarkenedOverlay: Boolean = false,
    @JsonName("textColour")
    val introCardTextColour: String? = null,
    @JsonName("backgroundColour")
    val introCardBackgroundColour: String? = null,
    @JsonName("buttonLabel")
    val introCardButtonLabel: String? = null,
    @JsonName("buttonLink")
    val introCardButtonLink: String? = null,
    var cardInGroupOrder: Int = 0,
    var groupId: String? = null
) {
    fun toDashboardAdvert(): DashboardAdvert {
        // A null or unrecognised alignment falls back to CENTER, on both axes.
        val dashboardAdvertVerticalAlignment = when (adCardVerticalAlignment) {
            EngageAdvertVerticalAlignment.TOP -> VerticalAlignment.TOP
            EngageAdvertVerticalAlignment.BOTTOM -> VerticalAlignment.BOTTOM
            else -> VerticalAlignment.CENTER
        }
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
        // cardId joins groupId and id, e.g. "g1" and "c2" give "g1c2", and a null part becomes the
        // text "null". The seen-card filter builds the same key. Absent colours default to a black
        // background and white text, and Color.parseColor throws on a colour string it cannot
        // parse.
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
