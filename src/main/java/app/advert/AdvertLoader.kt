package app.advert

import android.content.Context
import advert.DashboardAdvert
import app.util.SolidBitmaps
import d3.D_2
import d3.o_2
import d3.v_2
import s3.f_2
import app.image.d_2

/**
 * Each advert fires one image request, and its result goes into loadedAdverts.
 */
class AdvertLoader(private val context: Context, private val dashboardAdverts: List<DashboardAdvert>) {

    private val loadedAdverts = ArrayList<AdvertWrapper>()

    fun deliverWhenComplete(completed: (List<AdvertWrapper>) -> Unit) {
        // Delivery waits until every advert has added its entry. With an empty list no request is
        // made, so completed is never called.
        if (loadedAdverts.size == dashboardAdverts.size) {
            val downloaded = loadedAdverts.filter { it.downloaded }
            // Images finish in download order, so entries are sorted by advert.order. For example,
            // arrivals with orders 2, 0, 1 are delivered as 0, 1, 2.
            completed(downloaded.sortedWith(AdvertComparator())) //preserve order
        }
    }

    fun loadAdverts(
        completed: (adverts: List<AdvertWrapper>) -> Unit
    )  {
        dashboardAdverts.forEach { advert ->
            val request =
                f_2.a_2(context)
                    .c(advert.imageUrl)
                    .i(object : d_2 {

                        // Stores the advert with a generated fallback bitmap
                        override fun a(image: o_2?) {
                            loadedAdverts.add(
                                AdvertWrapper(advert, SolidBitmaps.createSolidBitmap(context), true)
                            )
                            deliverWhenComplete(completed)
                        }

                        // Stores the advert with the loaded image
                        override fun b(
                            image: o_2
                        )  {
                            loadedAdverts.add(
                                AdvertWrapper(advert, v_2.g(image), true)
                            )
                            deliverWhenComplete(completed)
                        }

                        override fun c(
                            image: o_2?
                        )  { }
                    })
                    .a()
            // The request is only enqueued here. Results arrive later through the callbacks above.
            D_2.a(context).d(request)
        }
    }

    /**
     * Both values are cast to AdvertWrapper, so any other element type throws ClassCastException.
     */
    class AdvertComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val score1 = (o1 as AdvertWrapper).advert.order
            val score2 = (o2 as AdvertWrapper).advert.order
            return compareValues(score1, score2)
        }
    }
}
