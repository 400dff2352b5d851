package app.advert

import app.model.alert.Alignment
import app.model.alert.VerticalAlignment

/**
 * One dashboard advert as AdvertPresenter lays it out.
 */
interface AdvertView {
    fun setTitle(advertText: String)
    fun setSubtitle(subtitleText: String)
    fun setHorizontalAlignment(horizontalAlignment: Alignment)
    fun setVerticalAlignment(verticalAlignment: VerticalAlignment)
    fun showImage()
    fun setTertiaryVisible(visible: Boolean)
    fun openUrl(url: String)
}
