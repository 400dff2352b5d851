/*
 * Draws one tappable row of the enquiry list. The item's label fills the row's free width, and a
 * trailing slot shows a selection image only when item.isSelected is true. Tapping anywhere on the
 * row passes that same item to onClick.
 */
package app.renlefen.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem
import resources.ColorIds
import app.resources.DrawableIds
import app.theme.typography.TextStyles

@Composable
fun showEnquiryItemView(item: BottomSheetItem, onClick: (BottomSheetItem) -> Unit) {
    Row(
        modifier =
            Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    onClick.invoke(item)
                }.defaultMinSize(minHeight = 50.dp)
                .padding(horizontal = 40.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all width left after the trailing slot, so long labels wrap
        // rather than push the slot off the row.
        Text(
            text = item.label,
            modifier = Modifier.weight(1f),
            color = colorResource(ColorIds.enquiryItemText),
            style = TextStyles.headline4Style,
        )

        if (item.isSelected) {
            Image(
                painter = painterResource(DrawableIds.selectedIcon),
                contentDescription = null,
            )
        } else {
            // Unselected rows get a 24 dp spacer in the trailing slot, so that area does not
            // collapse to zero width.
            Spacer(modifier = Modifier.width(24.dp))
        }
    }
}
