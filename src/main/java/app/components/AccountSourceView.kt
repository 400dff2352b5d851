package app.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.theme.typography.TextStyles

/**
 * The fixed header of a compose screen (CardLimitSuccessScreen): [value] as its title, with the
 * screen's side paddings.
 */
@Composable
fun AccountSourceView(
    startPadding: Dp,
    endPadding: Dp,
    value: String
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = startPadding, top = 16.dp, end = endPadding, bottom = 16.dp),
        text = value,
        color = colorResource(id = R.color.title_text),
        style = TextStyles.headline2Style
    )
}
