/*
 * Supplies intro-card series for the current application from Parse. refreshSeries calls a cloud
 * function and pins the series whose applicationId matches the provider's under one tag in the
 * local datastore, replacing the earlier pins. Reads go through loadSeriesObservable, which
 * rebuilds series and their cards from those pins into a companion-level cache only when that
 * cache reports it isn't valid, then serves the cache contents. refreshSeries never touches the
 * cache, so newly pinned series reach readers only through a later load that finds it invalid.
 */
package app.introcard

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import android.graphics.Color
import app.util.Cache
import app.data.ConfigProvider
import app.introcard2.IntroCardSeries
import prinelio.IntroCardStore
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.SaveCallback

class IntroCardSeriesRepository private constructor(private val provider: ConfigProvider) :
    IntroCardSource() {

    /**
     * Serves both as the Parse pin label and as the IntroCardStore name, so pinned series and
     * their dismissal records share one tag.
     */
    private val pinTag = "introcardseriestag"

    /**
     * The argument is matched against seriesId; blank or unmatched values give an empty list. Work
     * runs on the io scheduler and results arrive on the main thread.
     */
    override fun getPrineLio(hook: String?): Single<List<IntroCard>> =
        loadSeriesObservable()
            .map { getPrineLio(it, hook) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getHookSeries(hook: String): Single<Pair<String, String?>> =
        loadSeriesObservable()
            .map { seriesList ->
                val targetSeries = seriesList.takeUnless { hook.isBlank() || it.isEmpty() }
                    ?.firstOrNull { it.identifier.equals(hook, ignoreCase = true) && !seen(it.seriesId) }

                // Holds the first unseen series whose trigger identifier equals the hook ignoring
                // case; e.g. hook "Welcome" over a seen "welcome" (id A) and an unseen "WELCOME"
                // (id B) gives ("Welcome", "B"). A blank hook or empty list yields a null id.
                Pair(hook, targetSeries?.seriesId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun refreshSeries() {
        val params = mapOf(
            "platform" to "Android",
            "version" to "176"
        )

        // The result arrives asynchronously in onSeriesFetched; this method returns before
        // anything is pinned.
        ParseCloud.callFunctionInBackground(
            "getIntroCardSeries",
            params,
            FunctionCallback<List<ParseObject>> { series, e -> onSeriesFetched(series, e) }
        )
    }

    /**
     * Matches seriesId exactly and case-sensitively; toList hands out a copy, so callers can't
     * change the cached card list.
     */
    private fun getPrineLio(seriesList: List<IntroCardSeries>, seriesId: String?): List<IntroCard> =
        seriesList.takeUnless { seriesId.isNullOrBlank() }?.firstOrNull { it.seriesId == seriesId }?.prineLio?.toList()
            ?: emptyList()

    /** A series counts as seen once its cards were dismissed, as the intro card store records it. */
    private fun seen(seriesId: String): Boolean = IntroCardStore(pinTag).isDismissed(seriesId)

    /**
     * Afterwards seen() is true for the id, so getHookSeries skips the series, while getPrineLio
     * still returns its cards.
     */
    override fun markSeriesShown(seriesId: String) = IntroCardStore(pinTag).dismiss(seriesId)

    private fun fetchString(parseObject: ParseObject?, key: String?): String? {
        if (parseObject == null || key == null) return null
        return try {
            // fetchIfNeeded blocks while it loads missing data, so this runs off the main thread
            // inside loadSeriesObservable; a ParseException gives null instead of failing the
            // load.
            parseObject.fetchIfNeeded<ParseObject>().getString(key)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

    }

    // Reads the pinned series from the local datastore only when the cache is not valid yet.
    private fun loadSeriesObservable(): Single<List<IntroCardSeries>> {
        val cache = seriesCache
        // isValid is read at subscription time; true skips the rebuild and andThen serves the
        // cached list as is.
        return Single.fromCallable(cache::isValid)
            .flatMapCompletable(object : Function<Boolean, CompletableSource> {
                override fun apply(exists: Boolean): CompletableSource {
                    if (exists) return Completable.complete()

                    return Completable.fromAction {
                        val query = ParseQuery.getQuery<ParseObject>("IntroCardSeries")
                        query.fromLocalDatastore()
                        val seriesObjectList: List<ParseObject> = query.find()
                            .filter { it.get("applicationId") == provider.getApplicationId() }

                        // A series is dropped when its trigger pointer or trigger identifier is
                        // missing; one without a prineLio list is kept with no cards.
                        val seriesList: MutableList<IntroCardSeries> = seriesObjectList.map { seriesObject: ParseObject ->
                            val triggerObject = seriesObject.getParseObject("trigger")
                                ?.apply(ParseObject::fetchFromLocalDatastore) ?: return@map null
                            val identifier = triggerObject.getString("identifier") ?: return@map null
                            val series = IntroCardSeries(seriesObject.objectId, identifier)

                            (seriesObject.getList<ParseObject>("prineLio") ?: return@map series).forEach { introObj ->
                                series.prineLio.add(
                                    IntroCard().apply {
                                        title = fetchString(introObj, "heading")
                                        description = fetchString(introObj, "explanatoryText")
                                        // return@forEach leaves this card's lambda before add, so
                                        // a card missing either colour is skipped while other
                                        // missing fields stay null; a malformed colour string
                                        // makes parseColor throw and errors the whole load.
                                        backgroundColor = Color
                                            .parseColor(fetchString(introObj, "backgroundColour") ?: return@forEach)
                                        textColor = Color
                                            .parseColor(fetchString(introObj, "textColour") ?: return@forEach)
                                        introObj.getParseFile("image")?.let { image = it.url }
                                        // Button text and uri are read only when a destination
                                        // object exists; the text falls back to an empty string,
                                        // the url may stay null.
                                        introObj.getParseObject("actionButtonDestination")?.also {
                                            button = fetchString(introObj, "actionButtonText") ?: ""
                                            url = fetchString(it, "uri")
                                        }
                                    }
                                )
                            }

                            series
                        }.filterNotNull().toMutableList()

                        // The cache is written once, after every series is built, so an exception
                        // above leaves it unchanged.
                        cache.set(seriesList.toList())
                    }
                }
            })
            .andThen(Single.fromCallable(cache::get))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    private fun onSeriesFetched(series: List<ParseObject>?, e: ParseException?) {
        // A failed call or null result is logged and the earlier pins stay in place.
        if (e != null || series == null) {
            e?.printStackTrace()
            return
        }

        val applicationId = provider.getApplicationId()
        val pinSeries = ArrayList<ParseObject>()
        series.forEach {
            if (it.get("applicationId") == applicationId) {
                pinSeries.add(it)
            }
        }

        try {
            // Old pins under the tag are removed synchronously before the new ones are pinned in
            // the background; a ParseException from unpinAll skips pinning entirely.
            ParseObject.unpinAll(pinTag)
            ParseObject.pinAllInBackground(
                pinTag,
                pinSeries,
                SaveCallback { e ->
                    onPinned(e)
                }
            )
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun onPinned(e: ParseException?) {}

    companion object {
        @Volatile
        private var instance: IntroCardSeriesRepository? = null

        private val seriesCache = Cache<List<IntroCardSeries>>(emptyList())

        @Synchronized
        fun getInstance(provider: ConfigProvider): IntroCardSeriesRepository {
            // The first caller's provider is kept; providers passed later are ignored.
            if (instance == null) {
                val repository = IntroCardSeriesRepository(provider)
                // Starts filling the cache right away
                repository.loadSeriesObservable().subscribe({ }, { it.printStackTrace() })
                instance = repository
            }
            return instance!!
        }

        fun clearCache() {
            seriesCache.clear()
        }
    }
}
