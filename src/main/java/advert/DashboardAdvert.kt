/*
 * Holds one dashboard advert parsed by Gson, with each property bound to the JSON key in its
 * annotation, even where the names differ, such as image to imageUrl.
 */
package advert

import app.model.alert.Alignment
import app.model.alert.VerticalAlignment
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, which lets Gson keep
 * these defaults for keys missing from the JSON.
 */
data class DashboardAdvert(
    @field:SerializedName("applicationId")
    val applicationId: String? = null,

    @field:SerializedName("objectId")
    val objectId: String? = null,

    @field:SerializedName("verticalAlignment")
    val verticalAlignment: VerticalAlignment? = null,

    @field:SerializedName("horizontalAlignment")
    val horizontalAlignment: Alignment? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("subTitle")
    val subTitle: String? = null,

    @field:SerializedName("advertURL")
    val advertUrl: String? = null,

    @field:SerializedName("image")
    val imageUrl: String? = null,

    @field:SerializedName("order")
    val order: Int = 0,


    @field:SerializedName("linkText")
    val adCardLinkText: String? = null,

    @field:SerializedName("linkType")
    val adCardLinkType: Int = 0,

    @field:SerializedName("hasDarkenedOverlay")
    val adCardHasDarkenedOverlay: Boolean = false
)
