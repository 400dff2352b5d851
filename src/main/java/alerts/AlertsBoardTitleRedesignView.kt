package alerts

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.R

/**
 * The heading above the account cards on the redesigned alerts board.
 */
@Composable
fun AlertsBoardTitleRedesignView(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.accountAlertsTitle),
        modifier = modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
        style = TextStyles.headline4Style
    )
}
