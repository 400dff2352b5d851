package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import resources.StringResources

/**
 * The last step of setting up a quick transfer: the toolbar with the screen's title and the
 * success message. Closing the screen is left to the activity.
 */
@Composable
fun showSuccessScreen(title: String, showBack: Boolean) {
    Column(modifier = Modifier.fillMaxSize()) {
        activityBasedToolBar(title = title, showBack = showBack)
        Text(
            text = stringResource(StringResources.quickTransferSetupSuccessTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 40.dp, end = 20.dp),
            color = colorResource(ColorResources.text_primary),
            textAlign = TextAlign.Center,
            style = TextStyles.headline2Style
        )
    }
}
