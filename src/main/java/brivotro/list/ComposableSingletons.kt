/*
 * Supplies a header for a lazy list item: centred text from string and colour resources, padded 40
 * dp at the sides and 30 dp above and below, in headline3Style.
 */
package brivotro.list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.resources.StringIds
import app.theme.typography.TextStyles

/**
 * Because the lambda is a property of an object, every caller reuses one instance instead of
 * creating a new lambda on each composition.
 */
object ComposableSingletons {

    // Header text shown as an item of the pending joint accounts list.
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.brivoTroHeader),
            modifier = Modifier.padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 30.dp),
            color = colorResource(ResourceIds.brivoTroHeaderColor),
            textAlign = TextAlign.Center,
            style = TextStyles.headline3Style
        )
    }
}
