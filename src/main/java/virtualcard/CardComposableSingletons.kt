/*
 * Holds one shared composable lambda for a card's content. It draws a full-width row padded 20dp
 * sideways and 15dp vertically, with a 24dp virtual-card icon and its title text centred
 * vertically beside it. Because the lambda lives in an object, every caller reuses the same
 * instance instead of building a new one.
 */
package virtualcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles

internal object CardComposableSingletons {
  val cardContent: @Composable ColumnScope.() -> Unit =  {
    Row(
      modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 20.dp, vertical = 15.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The icon has no content description, so accessibility services skip it and the title text
      // carries the meaning.
      Image(
        painter = painterResource(DrawableIds.ic_virtual_card),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        alignment = Alignment.Center
      )
      Text(
        text = stringResource(id = StringIds.title_virtual_card),
        modifier = Modifier.padding(start = 10.dp),
        style = TextStyles.buttonStyle,
        color = colorResource(id = ColorIds.neutral_fff8)
      )
    }
  }
}
