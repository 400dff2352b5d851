/*
 * Wraps the travel receipt screen in a reusable composable lambda that calls
 * TravelReceiptContent.render().
 */
package app.travel.contact

import androidx.compose.runtime.Composable

/**
 * Singletons for receipt composables
 */
internal object TravelReceiptSingletons {

    val content = @Composable {
        TravelReceiptContent.render()
    }

}
