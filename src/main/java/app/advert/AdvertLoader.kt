/*
 * Downloads each advert's image with Coil and hands back all adverts once every request has
 * reported. Success and error both add one AdvertWrapper to the shared loadedAdverts list and then
 * call deliverWhenComplete, so the list reaches dashboardAdverts.size only after the last
 * callback. Errors substitute a solid bitmap from createSolidBitmap.
 */
package app.advert

import android.content.Context
import advert.DashboardAdvert
import app.util.createSolidBitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target

class AdvertLoader(private val context: Context, private val dashboardAdverts: List<DashboardAdvert>) {

    private val loadedAdverts = ArrayList<AdvertWrapper>()

    fun deliverWhenComplete(completed: (List<AdvertWrapper>) -> Unit) {
        // With three adverts, the first two callbacks leave the size at 1 and then 2 and nothing
        // is delivered; the third makes it 3. An empty advert list enqueues no request, so
        // completed never runs.
        if (loadedAdverts.size == dashboardAdverts.size) {
            val downloaded = loadedAdverts.filter { it.downloaded }
            // Callbacks arrive in completion order, so sorting by order restores the configured
            // sequence; for example, orders 2, 1 become 1, 2.
            completed(downloaded.sortedWith(AdvertComparator())) //preserve order
        }
    }

    fun loadAdverts(
        completed: (adverts: List<AdvertWrapper>) -> Unit
    )  {
        dashboardAdverts.forEach { advert ->
            val request =
                ImageRequest.Builder(context)
                    .data(advert.imageUrl)
                    .target(object : Target {

                        // Stores the advert with a generated fallback bitmap
                        override fun onError(image: Drawable?) {
                            loadedAdverts.add(
                                AdvertWrapper(advert, createSolidBitmap(context), true)
                            )
                            deliverWhenComplete(completed)
                        }

                        // Stores the advert with the loaded image
                        override fun onSuccess(
                            image: Drawable
                        )  {
                            loadedAdverts.add(
                                AdvertWrapper(advert, image.toBitmap(), true)
                            )
                            deliverWhenComplete(completed)
                        }

                        override fun onStart(
                            image: Drawable?
                        )  { }
                    })
                    .build()
            context.imageLoader.enqueue(request)
        }
    }

    class AdvertComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val score1 = (o1 as AdvertWrapper).advert.order
            val score2 = (o2 as AdvertWrapper).advert.order
            return compareValues(score1, score2)
        }
    }
}
