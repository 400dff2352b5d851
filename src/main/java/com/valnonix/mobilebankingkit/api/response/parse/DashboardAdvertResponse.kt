package com.valnonix.mobilebankingkit.api.response.parse

import json.JsonName

/**
 * Adverts come under the plural "results" key and default to an empty list.
 */
data class DashboardAdvertResponse(
    @JsonName("results")
    val dashboardAdverts: List<ParseDashboardAdvert> = listOf()
)
