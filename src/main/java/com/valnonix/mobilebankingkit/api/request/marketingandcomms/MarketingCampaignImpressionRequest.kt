package com.valnonix.mobilebankingkit.api.request.marketingandcomms

import com.google.gson.annotations.SerializedName

/**
 * Represents a request to record a marketing campaign impression.
 *
 * @property id Identifier sent with the impression.
 * @property dismiss Whether the campaign was dismissed.
 *
 * @constructor Creates a marketing campaign impression request.
 */
data class MarketingCampaignImpressionRequest(
  @SerializedName("Id") val id: Double? = null,
  @SerializedName("Dismiss") val dismiss: Boolean? = null
)
