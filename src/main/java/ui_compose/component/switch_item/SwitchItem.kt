package ui_compose.component.switch_item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles

/**
 * One on/off question: [primaryText] beside a switch showing [isChecked], with a divider above it
 * when [isHasTopDivider]. Flipping the switch reports the new state to [onCheckedChange].
 */
@Composable
fun SwitchItem(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    isHasTopDivider: Boolean = false,
    primaryText: String
) {
    Column(modifier = modifier) {
        if (isHasTopDivider) {
            HorizontalDivider()
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = primaryText, modifier = Modifier.weight(1f), style = TextStyles.bodyStyle)
            Switch(checked = isChecked, onCheckedChange = onCheckedChange)
        }
    }
}
