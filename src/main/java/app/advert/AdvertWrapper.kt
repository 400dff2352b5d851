/*
 * Pairs an advert with its bitmap and a downloaded flag.
 */
package app.advert

import android.graphics.Bitmap
import advert.DashboardAdvert

data class AdvertWrapper(val advert: DashboardAdvert, val image: Bitmap?, val downloaded: Boolean)
