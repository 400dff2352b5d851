/*
 * Defines each dashboard widget kind with the id stored in widget settings and resources for its
 * layout, title and description. The presenter uses nameRes as the key for priority lookups and
 * copies the remaining fields into each add-list entry.
 */
package dashboard.widgets

import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds

enum class DashboardWidgetType(
    val id: Int,
    val nameRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val visible: Boolean = true,
    val expandable: Boolean = true,
    val messageRes: Int? = null
) {
    MY_ACCOUNT(
        id = 0,
        nameRes = LayoutIds.myAccount,
        titleRes = ResourceIds.myAccountTitle,
        descriptionRes = ResourceIds.myAccountDescription
    ),
    NET_POSITION(
        id = 1,
        nameRes = LayoutIds.netPosition,
        titleRes = ResourceIds.netPositionTitle,
        descriptionRes = ResourceIds.netPositionDescription
    ),
    /**
     * The only type hidden by default.
     */
    LATEST_OFFERS(
        id = 2,
        nameRes = LayoutIds.latestOffers,
        titleRes = ResourceIds.latestOffersTitle,
        descriptionRes = ResourceIds.latestOffersDescription,
        visible = false
    ),
    /**
     * The only type that is not expandable and the only one with a message resource.
     */
    PAYDAY_COUNTDOWN(
        id = 3,
        nameRes = LayoutIds.calreRen,
        titleRes = ResourceIds.calreRenTitle,
        descriptionRes = ResourceIds.calreRenDescription,
        expandable = false,
        messageRes = DrawableIds.calreRenMessage
    ),
    FAVOURITE_ACCOUNTS(
        id = 4,
        nameRes = LayoutIds.altaVex,
        titleRes = ResourceIds.altaVexTitle,
        descriptionRes = ResourceIds.altaVexDescription
    )
}
