/*
 * Reports a screen view once when the composable enters the composition; the Unit key keeps
 * recompositions from repeating it.
 */
package app.compose

import analytics.AnalyticsTracker
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun TrackScreenEvent(context: Context, trackScreenLabel: String, ) {
    LaunchedEffect(Unit) {
        AnalyticsTracker.instance.trackScreen(context, trackScreenLabel)
    }
}
