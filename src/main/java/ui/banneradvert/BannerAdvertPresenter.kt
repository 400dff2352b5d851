/*
 * Shows banner adverts in a rotating carousel. Cached adverts appear at once, or the view's
 * default advert if none are cached, and rotation starts; a refresh then replaces them when it
 * arrives. Clicks on a banner are passed straight back to the view.
 */
package ui.banneradvert

import advert.BannerAdvert
import com.valnonix.mobilebankingkit.service.BannerAdvertRepository
import com.valnonix.mobilebankingkit.ui.customview.banneradvert.BannerAdvertRotator
import io.reactivex.functions.Consumer

class BannerAdvertPresenter(
    private val view: BannerAdvertViewContract,
    private val advertService: BannerAdvertRepository,
) : BannerAdvertPresenterContract {

    override fun loadBanners() {
        val adverts = advertService.getCachedAdverts()
        val carousel = view.getCarosuel()

        if (adverts.isNotEmpty()) {
            carousel.setAds(adverts)
        } else {
            carousel.addAd(view.getDefaultAdvert())
        }
        carousel.start()

        // A failed refresh only prints the stack trace, so the cached or default adverts keep
        // rotating.
        advertService.refreshAdverts()
            .subscribe(BannerAdvertsConsumer(carousel, this), ErrorLogConsumer)
    }

    override fun onBannerClicked(bannerAdvert: BannerAdvert) {
        view.onBannerSelected(bannerAdvert)
    }

    private class BannerAdvertsConsumer(
        private val carousel: BannerAdvertRotator,
        private val presenter: BannerAdvertPresenter,
    ) : Consumer<List<BannerAdvert>> {

        override fun accept(bannerAdverts: List<BannerAdvert>) {
            // Rotation stops while the list is swapped and restarts afterwards. An empty refresh
            // clears the carousel and falls back to the default advert, which it gets through
            // getView.
            carousel.stop()
            if (bannerAdverts.isEmpty()) {
                carousel.clearAds()
                carousel.addAd(presenter.getView().getDefaultAdvert())
            } else {
                carousel.setAds(bannerAdverts)
            }
            carousel.start()
        }
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.printStackTrace()
        }
    }

    fun getView(): BannerAdvertViewContract = view
}
