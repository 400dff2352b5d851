package ui.banneradvert

import advert.BannerAdvert
import com.valnonix.mobilebankingkit.ui.customview.banneradvert.BannerAdvertRotator

/**
 * The banner advert view as its presenter sees it: the carousel that rotates the adverts, the
 * advert shown when there is none, and the screen's handling of a tapped advert.
 */
interface BannerAdvertViewContract {
    fun showAdvert(advert: BannerAdvert)

    fun bindAdvert(bannerAdvert: BannerAdvert)

    fun getCarosuel(): BannerAdvertRotator

    fun getDefaultAdvert(): BannerAdvert

    fun onBannerSelected(bannerAdvert: BannerAdvert)
}
