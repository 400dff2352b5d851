package advert

import android.graphics.drawable.Drawable
import cc.c_2

/**
 * Only image is mutable and has no key, so it can be set later.
 */
data class BannerAdvert(

    @field:c_2("IsDefault")
    val isDefault: Boolean?,

    @field:c_2("Duration")
    val duration: Int,

    @field:c_2("ImageUrl")
    val imageUrl: String,

    @field:c_2("Url")
    val url: String?,

    var image: Drawable?
)
