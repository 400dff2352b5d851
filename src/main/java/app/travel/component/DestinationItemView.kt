/*
 * Draws a destination country as a 62 dp row in two forms. In each form the name is cut to one
 * line with an ellipsis. DestinationItemView makes the whole row tappable and shows a check icon
 * whose visibility it tracks itself, flipping it on every tap before passing the item to onClick.
 * SelectedDestinationItemView keeps no state and makes only its remove icon tappable, which passes
 * the item to onClick.
 */
package app.travel.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import cardproduct.DestinationItem

@Composable
fun DestinationItemView(item: DestinationItem, onClick: (DestinationItem) -> Unit) {
    // The check state is seeded from item.selected only when this call first enters composition.
    // After that it changes only on taps, because remember has no key tied to item.
    val selected = remember { mutableStateOf(item.selected) }
    Row(
        modifier = Modifier
            .height(62.dp)
            .clickable(onClick = {
                selected.value = !selected.value
                onClick(item)
            }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.country,
            modifier = Modifier.padding(start = 20.dp),
            color = colorResource(StringIds.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.headline4Style,
        )
        Spacer(modifier = Modifier.weight(1f, false))
        // The check icon follows the local flag, not item.selected, and has no content
        // description.
        if (selected.value) {
            Image(painter = painterResource(id = DrawableIds.icCheck), contentDescription = null, modifier = Modifier.size(40.dp).padding(end = 8.dp))
        }
    }
}

@Composable
fun SelectedDestinationItemView(item: DestinationItem, onClick: (DestinationItem) -> Unit) {
    Row(
        modifier = Modifier.height(62.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.country,
            modifier = Modifier.padding(start = 20.dp),
            color = colorResource(StringIds.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.headline4Style,
        )
        Spacer(modifier = Modifier.weight(1f, false))
        // Here the row itself is not clickable: only the remove icon reacts, and every tap
        // forwards the same item without changing anything locally.
        Image(
            painter = painterResource(id = DrawableIds.icRemove),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = {
                onClick(item)
            }),
        )
    }
}
