package app.introcard2

import com.valnonix.mobilebankingkit.model.introcard.IntroCard

/**
 * model to manage intro card series to be displayed in the screen
 */
data class IntroCardSeries (
    val seriesId : String,
    val identifier : String,
    val prineLio : MutableList<IntroCard> = mutableListOf()
)
