/*
 * Gson fills the annotated fields from banner JSON keys; image has no annotation, so Gson matches
 * it by its own name.
 */
package advert

import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName

data class BannerAdvert(

    @field:SerializedName("IsDefault")
    val isDefault: Boolean?,

    @field:SerializedName("Duration")
    val duration: Int,

    @field:SerializedName("ImageUrl")
    val imageUrl: String,

    @field:SerializedName("Url")
    val url: String?,

    var image: Drawable?
)
