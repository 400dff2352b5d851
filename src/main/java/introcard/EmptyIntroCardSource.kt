package introcard

import app.introcard.IntroCardSource
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import io.reactivex.Single

/**
 * The intro card source when intro cards are switched off: it has no series and no cards.
 */
class EmptyIntroCardSource : IntroCardSource() {

    override fun getPrineLio(hook: String?): Single<List<IntroCard>> = Single.just(emptyList())

    override fun getHookSeries(hook: String): Single<Pair<String, String?>> = Single.just(Pair(hook, null))

    override fun refreshSeries() {}

    override fun markSeriesShown(seriesId: String) {}
}
