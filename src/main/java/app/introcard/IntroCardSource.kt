package app.introcard

import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import io.reactivex.Single

/**
 * Where the intro card series come from (ServiceLocator.createLoggerService): the series stored
 * on the Parse backend ([IntroCardSeriesRepository]) or none at all.
 */
abstract class IntroCardSource {

    /** The cards of the series [hook] names. */
    abstract fun getPrineLio(hook: String?): Single<List<IntroCard>>

    /** The hook with the id of the first unseen series it names, or no id. */
    abstract fun getHookSeries(hook: String): Single<Pair<String, String?>>

    /** Fetches the series again from the backend. */
    abstract fun refreshSeries()

    /** Records that the series [seriesId] was shown, so getHookSeries passes over it from then on. */
    abstract fun markSeriesShown(seriesId: String)
}
