/*
 * Supplies a ready-made composable lambda, run in a Column scope, that draws one padded header
 * row: a 16 dp favourite-account icon followed by the favourite-account label in grey footnote
 * text.
 */
package app.favourite

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import resources.R

object FavouriteAccountListSingletons {
  public val lambda: @Composable ColumnScope.() -> Unit = {
      Row(
          modifier = Modifier
              .fillMaxWidth()
              .padding(start = 10.dp, top = 10.dp, end = 15.dp, bottom = 13.dp),
      ) {
          Image(
              painter = painterResource(R.drawable.favourite_account_icon),
              contentDescription = null,
              modifier = Modifier.size(16.dp),
          )
          // weight(1f) gives the label all the row width left after the icon, so the row fills the
          // width set by fillMaxWidth, and the start padding sits inside that weighted space.
          Text(
              text = stringResource(R.string.favourite_account_label),
              modifier = Modifier
                  .weight(1f)
                  .padding(start = 10.dp),
              color = Color(0xFF8A8A8E),
              style = TextStyles.footnoteStyle,
          )
      }
  }
}
