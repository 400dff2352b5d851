package ui.banneradvert

import advert.BannerAdvert

/** What the banner advert view asks of its presenter. */
interface BannerAdvertPresenterContract {
    fun loadBanners()

    fun onBannerClicked(bannerAdvert: BannerAdvert)
}
