/*
 * Gson deserializer that drops already dismissed cards from each engage group and then drops
 * groups left without cards. A null element yields an empty list.
 */
package com.valnonix.mobilebankingkit.api.response.engage

import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class EngageFilterSeenIntroCardGroupsDeserializer : JsonDeserializer<List<EngageGroup>?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<EngageGroup> {
        val engageGroups = mutableListOf<EngageGroup>()
        json?.let {
            // A new Gson instance is used, so adapters registered on the calling Gson, including
            // this one, are not applied to the nested parse.
            val rawGroups = Gson().fromJson<List<EngageGroup>>(
                it,
                object : TypeToken<List<EngageGroup?>?>() {}.type
            )
            for (origGroup in rawGroups) {
                val rawCards = origGroup.cards
                val cardsForGroup = rawCards?.let {
                    // if card has been seen before dont add it
                    val cards = mutableListOf<EngageCard>()
                    for (card in rawCards) {
                        // The key is the group id followed by the card id, matching the id
                        // toIntroCard builds, so a dismissed intro card is filtered out here on
                        // the next parse.
                        val cardId = origGroup.id + card.id
                        if (!ServiceLocator.createAccountRepository().isCardDismissed(cardId)) {
                            cards.add(card)
                        }
                    }
                    cards
                }
                val updatedGroup: EngageGroup =
                    origGroup.copy(cards = cardsForGroup)

                // if group has no cards dont add it
                updatedGroup.cards?.let {
                    if (it.isNotEmpty()) {
                        engageGroups.add(updatedGroup)
                    }
                }
            }
        }
        return engageGroups
    }
}
