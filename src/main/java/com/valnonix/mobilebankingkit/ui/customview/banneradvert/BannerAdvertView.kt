/*
 * Shows banner adverts behind a feature toggle and reports taps to a screen listener. On
 * construction it builds a presenter. When the toggle is on, it also builds a rotator, reads a
 * placeholder image and text from XML attributes, and asks the presenter to load banners; the
 * presenter then drives the view through the contract methods. A tap on the view passes the
 * rotator's current advert to the listener, while bindAdvert routes an advert through the
 * presenter, which hands it back via onBannerSelected.
 */
package com.valnonix.mobilebankingkit.ui.customview.banneradvert

import advert.BannerAdvert
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.data.FeatureToggles
import app.resources.AttrResources
import com.valnonix.mobilebankingkit.service.ServiceLocator
import coil.imageLoader
import coil.request.ImageRequest
import ui.banneradvert.BannerAdvertPresenter
import ui.banneradvert.BannerAdvertPresenterContract
import ui.banneradvert.BannerAdvertViewContract

class BannerAdvertView : AppCompatImageView, BannerAdvertViewContract, View.OnClickListener, BannerAdvertRotator.Listener {

    interface AdvertClickListener {
        fun onAdvertClick(advert: BannerAdvert?)
    }

    private lateinit var presenter: BannerAdvertPresenterContract
    /**
     * Assigned only when the banner toggle is on; getCarosuel and getCurrentAdvert read it, and
     * reading an unassigned lateinit property throws.
     */
    private lateinit var carousel: BannerAdvertRotator

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context, attrs)
    }

    /**
     * Property initialisers run before a secondary constructor's body, so these nulls are set
     * before initView runs and do not wipe the values it reads.
     */
    private var placeholderDrawable: Drawable? = null

    private var defaultText: String? = null

    private fun initView(context: Context, attrs: AttributeSet?) {
        presenter = BannerAdvertPresenter(this, ServiceLocator.createSettingsRepository())
        if (FeatureToggles.getInstance().isBannerAdvertEnabled()) {
            setOnClickListener(this)
            carousel = BannerAdvertRotator(this)
            if (attrs != null) {
                val ta = context.theme.obtainStyledAttributes(attrs, AttrResources.bannerAdvertView , 0 , 0)
                try {
                    placeholderDrawable = ta.getDrawable(AttrResources.bannerAdvertViewImage)
                    defaultText = ta.getString(AttrResources.bannerAdvertViewText)
                } finally {
                    ta.recycle()
                }
                // Runs only when layout attributes exist, and after they are read, so
                // getDefaultAdvert already has the placeholder and text if the presenter asks for
                // it.
                presenter.loadBanners()
            }
        }
        scaleType = ScaleType.FIT_XY
    }

    override fun showAdvert(advert: BannerAdvert) {
        // Default adverts carry a local drawable and set it as the background. Others are fetched
        // by URL with Coil, which loads asynchronously and places the result on this view.
        if (advert.isDefault == true) {
            background = advert.image
        } else {
            val url = advert.imageUrl
            context.imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(url)
                    .target(this)
                    .build()
            )
        }
    }

    override fun bindAdvert(bannerAdvert: BannerAdvert) {
        presenter.onBannerClicked(bannerAdvert)
    }

    /** The presenter hands a tapped advert back here for the screen's listener to open. */
    override fun onBannerSelected(bannerAdvert: BannerAdvert) {
        advertClickListener?.onAdvertClick(bannerAdvert)
    }

    override fun getCarosuel(): BannerAdvertRotator {
        return carousel
    }

    fun getCurrentAdvert(): BannerAdvert? {
        return carousel.getCurrentAd()
    }

    override fun getDefaultAdvert(): BannerAdvert = BannerAdvert(
        true,
        200,
        "",
        url = defaultText,
        image = placeholderDrawable
    )

    override fun onClick(v: View) {
        // The rotator may have no current advert, in which case the listener receives null.
        advertClickListener?.onAdvertClick(getCurrentAdvert())
    }

    private var advertClickListener: AdvertClickListener? = null

    fun setBannerListener(listener: AdvertClickListener) {
        advertClickListener = listener
    }
}
