package com.valnonix.mobilebankingkit.api.response.engage

abstract class EngageGroups {
    abstract fun getGroups(): List<EngageGroup>?

    protected fun getActiveGroups(displayEvent: EngageIntroCardDisplayEvent? = null): List<EngageGroup>? {
        // Returns null when there are no groups. Campaign groups win: base groups (no expiry) are
        // used only when no published campaign group matches.
        return getGroups()?.let { groups ->
            val activeGroups = mutableListOf<EngageGroup>()
            val publishedGroups =
                if (displayEvent == null) {
                    // get all published groups when displayEvent == null
                    groups.filter { it.isAfterPublishDate() }
                } else {
                    // get all published groups for specific call point
                    groups.filter { it.displayEvent == displayEvent && it.isAfterPublishDate() }
                }
            // first get active campaigns (campaign in between publish date and expiry date)
            publishedGroups.filter { it.isCampaignGroup() }.ifEmpty {
                // get only evergreen campaigns (campaign with expiry date is null)
                publishedGroups.filter { it.isBaseGroup() }
            }.let { activeGroups.addAll(it) }.also {
                // Cards are mutated in place, so each call rewrites groupId and cardInGroupOrder.
                // Example: group order 2, card order 5 gives 205. Group order stays first only
                // while card order is within 0..99.
                activeGroups.forEach { group ->
                    group.cards?.forEach { card ->
                        card.groupId = group.id
                        // cards are ordered by their group's order first, then by their own order
                        card.cardInGroupOrder = (group.order ?: 0) * 100 + (card.order ?: 0)
                    }
                }
            }
            activeGroups
        }
    }

}
