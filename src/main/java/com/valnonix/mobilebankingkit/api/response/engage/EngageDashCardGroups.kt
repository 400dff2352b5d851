/*
 * Holds the parsed group list and exposes it to EngageGroups, whose getActiveGroups result
 * fetchAdCards flattens into one card list in group order.
 */
package com.valnonix.mobilebankingkit.api.response.engage

import com.google.gson.annotations.SerializedName

data class EngageDashCardGroups(
    @SerializedName("groups")
    private val groups: List<EngageGroup>? = null
) : EngageGroups() {

    override fun getGroups(): List<EngageGroup>? = groups

    fun fetchAdCards(): List<EngageCard>? {
        return getActiveGroups()?.let { groups ->
            val adCards = groups.map { group -> group.cards ?: emptyList() }
                .fold(mutableListOf<EngageCard>()) { accumulator, next ->
                    accumulator.addAll(next)
                    accumulator
                }
            // return the ad cards without duplicate ids
            val seen = mutableSetOf<String?>()
            // Set.add returns false for a repeat, so only the first card for each id stays; null
            // ids count as one key.
            adCards.filter { seen.add(it.id) }
        }
    }
}
