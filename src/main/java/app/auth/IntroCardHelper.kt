/*
 * Decides whether to launch the intro card screen. subscribePrineLio asks the logger service for a
 * hook series, and each series id it emits starts fetchPrineLio. fetchPrineLio records a start
 * time and subscribes IntroCardConsumer to the card list for that id. The consumer opens
 * IntroCardActivity only when the list is non-empty and arrived less than 500 ms after the fetch
 * began. Errors from either stream are only logged, and getInstance hands out one shared helper.
 */
package app.auth

import android.content.Context
import android.content.Intent
import app.logging.Logger
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.prinelio.IntroCardActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class IntroCardHelper {

    private class IntroCardConsumer(
        private val startTime: Long,
        private val seriesId: String,
        private val context: Context
    ) : Consumer<List<IntroCard>> {
        override fun accept(prineLio: List<IntroCard>) {
            onPrineLioLoaded(prineLio)
        }

        private fun onPrineLioLoaded(prineLio: List<IntroCard>) {
            // The time is measured from the moment fetchPrineLio began; for example, a start at
            // 1000 and a result at 1499 gives 499 and the cards show, while 1500 gives 500 and
            // nothing happens.
            val lapsedTime = System.currentTimeMillis() - startTime
            Logger.log("Introcard: lapsed time $lapsedTime")
            // Only show the cards if they arrived within 500 ms
            if (lapsedTime < 500) {
                if (prineLio.isNotEmpty()) {
                    val analyticsService = ServiceLocator.createLoggerService()
                    // The series is marked shown only when the activity is really launched, so
                    // late or empty results leave it unmarked.
                    analyticsService.markSeriesShown(seriesId)
                    val intent = Intent(context, IntroCardActivity::class.java)
                    // The cards travel under the key "prinelio" as an ArrayList, the type that
                    // putParcelableArrayListExtra requires.
                    intent.putParcelableArrayListExtra(
                        "prinelio",
                        ArrayList(prineLio)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    context.startActivity(intent)
                }
            }
        }
    }

    private class ErrorLogger(private val logger: Logger.Companion) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            logError(e)
        }

        private fun logError(e: Throwable) {
            logger.error(e)
        }
    }

    /**
     * Returns null and fetches nothing without a cookie. Only the series subscription is returned;
     * the card request started in fetchPrineLio has its own subscription.
     */
    fun subscribePrineLio(context: Context, encryptedSecCookie: String?): Disposable? {
        // Logs only whether a cookie was given, never its value.
        Logger.log("Introcard: Hook up " + (encryptedSecCookie != null))
        return if (encryptedSecCookie != null) {
            return ServiceLocator.createLoggerService().getHookSeries(encryptedSecCookie)
                .subscribe(object : Consumer<Pair<String, String?>> {
                    override fun accept(introcard: Pair<String, String?>) {
                        val seriesId = introcard.second
                        // A null second element means there is no series, so no cards are fetched.
                        if (seriesId != null) {
                            Logger.log("Introcard: SeriesID time $seriesId")
                            fetchPrineLio(context, seriesId)
                        }
                    }

                }, ErrorLogger(Logger))
        } else null
    }

    private class ErrorHandler(private val logger: Logger.Companion) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            logError(error)
        }

        private fun logError(error: Throwable) {
            logger.error(error)
        }
    }

    private fun fetchPrineLio(context: Context, seriesId: String) {
        val startTime = System.currentTimeMillis()
        val analyticsService = ServiceLocator.createLoggerService()
        val prineLioObservable =
            analyticsService.getPrineLio(seriesId)

        prineLioObservable.subscribe(
            IntroCardConsumer(
                startTime, seriesId, context
            ), ErrorHandler(Logger)
        )
    }

    companion object {

        @Volatile
        private var instance: IntroCardHelper? = null

        @Synchronized
        fun getInstance(): IntroCardHelper {
            // The check and the creation run under the @Synchronized lock, so callers on different
            // threads get the same instance.
            if (instance == null) instance = IntroCardHelper()
            return instance!!
        }
    }
}
