/*
 * Builds the before-sign-in and after-sign-in intro card lists from the active groups for each
 * display event; getActiveGroups also stamps each card's groupId and sort key before the lists are
 * flattened, deduplicated and sorted.
 */
package com.valnonix.mobilebankingkit.api.response.engage

import timber.log.Timber
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class EngageIntroCardGroup(
    @SerializedName("groups")
    @JsonAdapter(EngageFilterSeenIntroCardGroupsDeserializer::class)
    private val groups: List<EngageGroup>? = null
) : EngageGroups() {

    override fun getGroups(): List<EngageGroup>? = groups

    fun fetchPrineLio(): Pair<List<EngageCard>?, List<EngageCard>?> {
        // For a repeated card id, the first one seen in group order is kept; a null groups list
        // gives null, not empty.
        val beforeSignInCards =
            getActiveGroups(EngageIntroCardDisplayEvent.BEFORE_SIGNIN)?.flatMap { group ->
                group.cards.orEmpty()
            }?.distinctBy { card ->
                card.id
            }?.sortedBy { card ->
                card.cardInGroupOrder
            }

        val afterSignInCards =
            getActiveGroups(EngageIntroCardDisplayEvent.AFTER_SIGNIN)?.flatMap { group ->
                group.cards.orEmpty()
            }?.distinctBy { card ->
                card.id
            }?.sortedBy { card ->
                card.cardInGroupOrder
            }
        Timber.d("fetchPrineLio: beforeSignIn=$beforeSignInCards, afterSignIn=$afterSignInCards")
        return beforeSignInCards to afterSignInCards
    }

}
