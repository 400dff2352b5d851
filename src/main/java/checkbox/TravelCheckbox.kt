package checkbox

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A checkbox row for the travel forms: tapping the box or its title flips isChecked through
 * onCheckChange; a disabled row ignores taps.
 */
@Composable
fun TravelCheckbox(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onCheckChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    title: String,
) {
    Row(
        modifier = modifier.toggleable(
            value = isChecked,
            enabled = enabled,
            role = Role.Checkbox,
            onValueChange = onCheckChange,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = isChecked, onCheckedChange = null, enabled = enabled)
        Text(text = title, modifier = Modifier.padding(start = 12.dp))
    }
}
