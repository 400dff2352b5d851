package advert

import app.model.alert.Alignment
import app.model.alert.VerticalAlignment
import cc.c_2

data class DashboardAdvert(
    @field:c_2("applicationId")
    val applicationId: String? = null,

    @field:c_2("objectId")
    val objectId: String? = null,

    @field:c_2("verticalAlignment")
    val verticalAlignment: VerticalAlignment? = null,

    @field:c_2("horizontalAlignment")
    val horizontalAlignment: Alignment? = null,

    @field:c_2("title")
    val title: String? = null,

    @field:c_2("subTitle")
    val subTitle: String? = null,

    @field:c_2("advertURL")
    val advertUrl: String? = null,

    @field:c_2("image")
    val imageUrl: String? = null,

    @field:c_2("order")
    val order: Int = 0,


    @field:c_2("linkText")
    val adCardLinkText: String? = null,

    @field:c_2("linkType")
    val adCardLinkType: Int = 0,

    @field:c_2("hasDarkenedOverlay")
    val adCardHasDarkenedOverlay: Boolean = false
)
