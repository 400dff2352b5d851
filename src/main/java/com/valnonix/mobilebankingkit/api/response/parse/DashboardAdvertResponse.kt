/*
 * Wraps the dashboard adverts listed under the JSON key "results". The list is empty when built
 * with defaults.
 */
package com.valnonix.mobilebankingkit.api.response.parse

import com.google.gson.annotations.SerializedName

data class DashboardAdvertResponse(
    @SerializedName("results")
    val dashboardAdverts: List<ParseDashboardAdvert> = listOf()
)
