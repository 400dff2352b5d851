/*
 * Holds two reusable lazy-list item bodies that a list can place as items. One is a centred hint
 * string padded 20dp at start, top and end, and the other is a blank 20dp-high spacer.
 */
package app.zalvenix.source

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.typography.TextStyles

object SourceAccountComposables {
    /**
     * Padding leaves the bottom edge open, so spacing below the hint comes from whatever item
     * follows it.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                text = stringResource(R.string.source_account_list_hint),
                color = colorResource(R.color.hint_text),
                textAlign = TextAlign.Center,
                style = TextStyles.headline4Style
            )
        }

    /**
     * Only adds vertical space; it has no width and draws nothing.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(modifier = Modifier.height(20.dp))
        }
}
