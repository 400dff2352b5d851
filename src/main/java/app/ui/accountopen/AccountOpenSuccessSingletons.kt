/*
 * Holds one composable lambda that draws the body of the account-opening success screen: a
 * centered image, then a title and a message, in a full-width column that scrolls vertically from
 * position 0. Because the lambda lives in an object val, it is created once and callers always get
 * the same instance. All text, colors and the image come from resource ids, so this code changes
 * no state.
 */
package app.ui.accountopen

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
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.theme.typography.TextStyles

/**
 * Singleton composable lambdas for AccountOpenSuccessScreen.
 */
object AccountOpenSuccessSingletons {

    /**
     * Stable content composable for AccountOpenSuccessScreen.
     * Contains the success UI (image, title and message).
     */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState(0)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the image as decorative
            // and skip it.
            Image(
                painter = painterResource(id = DrawableIds.account_open_success_image),
                contentDescription = null,
                modifier = Modifier.padding(start = 40.dp, top = 40.dp, end = 40.dp),
                alignment = Alignment.Center
            )
            // The title and the message share their color, 40dp side padding and 30dp top gap;
            // they differ only in their text and their style, headline2 here and headline4 below.
            Text(
                text = stringResource(id = ResourceIds.account_open_success_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 30.dp, end = 40.dp),
                color = colorResource(id = ColorIds.account_open_success_text),
                textAlign = TextAlign.Center,
                style = TextStyles.headline2Style
            )
            Text(
                text = stringResource(id = ResourceIds.account_open_success_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 30.dp, end = 40.dp),
                color = colorResource(id = ColorIds.account_open_success_text),
                textAlign = TextAlign.Center,
                style = TextStyles.headline4Style
            )
        }
    }
}
