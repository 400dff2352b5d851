/*
 * Models one engage group parsed by Gson and decides, against the current UTC clock, whether it is
 * published, open-ended or inside its campaign window.
 */
package com.valnonix.mobilebankingkit.api.response.engage

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTimeAdapter

data class EngageGroup(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("publishDate")
    @JsonAdapter(LocalDateTimeAdapter::class)
    val publishDate: LocalDateTime? = null,
    @SerializedName("expiryDate")
    @JsonAdapter(LocalDateTimeAdapter::class)
    val expiryDate: LocalDateTime? = null,
    @SerializedName("displayEvent")
    val displayEvent: EngageIntroCardDisplayEvent? = null,
    @SerializedName("cards")
    val cards: List<EngageCard>? = null
) {
    fun isAfterPublishDate(): Boolean {
        val now = LocalDateTime.now(ZoneId.of("UTC"))
        // A missing publish date counts as unpublished.
        return publishDate?.isBefore(now) ?: false
    }

    /**
     * Ignores the publish date; callers filter for publication first.
     */
    fun isBaseGroup(): Boolean = expiryDate == null

    fun isCampaignGroup(): Boolean {
        val now = LocalDateTime.now(ZoneId.of("UTC"))
        // Both bounds are strict and required, so a missing date never qualifies.
        return expiryDate?.isAfter(now) == true && publishDate?.isBefore(now) == true
    }
}
