/*
 * Holds a stored composable lambda that lays out a centred, vertically scrollable column with an
 * image above a centred headline text.
 */
package app.ui.tinsuccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.theme.typography.TextStyles

object TinSuccessComposables {
    /**
     * Kept as a value so it can be passed straight in as content, as TinSuccessScreen does through
     * CompositionLocalProvider; the scroll state is remembered inside it, so it lasts as long as
     * that composition.
     */
    val lambda1: @Composable () -> Unit = {Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // A null contentDescription leaves the image out of accessibility announcements; its side
        // padding is 20dp, half the text's 40dp.
        Image( modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
            painter = painterResource(DrawableIds.Y6),
            contentDescription = null,
            alignment = Alignment.Center)
        // fillMaxWidth together with TextAlign.Center centres every wrapped line, not just the
        // text block.
        Text(stringResource(ResourceIds.dD), modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 10.dp),
            textAlign = TextAlign.Center,
            style = TextStyles.headline2Style, color = colorResource(ColorResources.P0))
    } }
}
