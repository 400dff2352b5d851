package com.valnonix.mobilebankingkit.api.response.engage

import Gf.h_2
import Gf.r_2
import cc.b_2
import cc.c_2
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTimeAdapter

data class EngageGroup(
    @c_2("id")
    val id: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("order")
    val order: Int? = null,
    @c_2("publishDate")
    @b_2(LocalDateTimeAdapter::class)
    val publishDate: h_2? = null,
    @c_2("expiryDate")
    @b_2(LocalDateTimeAdapter::class)
    val expiryDate: h_2? = null,
    @c_2("displayEvent")
    val displayEvent: EngageIntroCardDisplayEvent? = null,
    @c_2("cards")
    val cards: List<EngageCard>? = null
) {
    /**
     * A group with no publishDate never counts as published, so it is dropped from every active
     * list.
     */
    fun isAfterPublishDate(): Boolean {
        val now = h_2.n0(r_2.C("UTC"))
        return publishDate?.H(now) ?: false
    }

    fun isBaseGroup(): Boolean = expiryDate == null

    /**
     * Needs both dates set; a group missing either date is never a campaign group.
     */
    fun isCampaignGroup(): Boolean {
        val now = h_2.n0(r_2.C("UTC"))
        return expiryDate?.G(now) == true && publishDate?.H(now) == true
    }
}
