package app.renlefen.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.typography.TextStyles as Typography

/**
 * The outlined "Draft" tag under a conversation that holds an unsent draft.
 */
@Composable
fun StatusBadge(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.conversation_item_draft_badge),
        modifier = modifier
            .border(1.dp, colorResource(R.color.conversation_item_count), RoundedCornerShape(2.dp))
            .padding(horizontal = 3.dp),
        color = colorResource(R.color.conversation_item_count),
        style = Typography.labelStyle
    )
}
