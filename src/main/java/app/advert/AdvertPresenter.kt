package app.advert

import advert.DashboardAdvert

/**
 * Lays out one dashboard advert on its view and opens the advert's URL when it is tapped.
 */
class AdvertPresenter(private val view: AdvertView) {

    private var advert: DashboardAdvert? = null

    /** A null advert leaves the view as the layout gives it. */
    fun bind(advert: DashboardAdvert?) {
        this.advert = advert ?: return
        view.setTitle(advert.title.orEmpty())
        view.setSubtitle(advert.subTitle.orEmpty())
        advert.horizontalAlignment?.let { view.setHorizontalAlignment(it) }
        advert.verticalAlignment?.let { view.setVerticalAlignment(it) }
        view.showImage()
        // The link row shows only for an advert that has somewhere to go.
        view.setTertiaryVisible(!advert.advertUrl.isNullOrBlank())
    }

    fun onClick() {
        advert?.advertUrl?.takeUnless { it.isBlank() }?.let { view.openUrl(it) }
    }
}
