package search

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.globalsearch.AppFeature

/** The pinned heading above the search results. */
@Composable
fun ListCategoryHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        fontWeight = FontWeight.Bold,
        color = Color.DarkGray
    )
}

/**
 * One search result: the feature's icon (when its drawable exists) and name. A tap hands the
 * feature's link to [onItemClick].
 */
@Composable
fun FeatureListItem(context: Context, feature: AppFeature, onItemClick: (String) -> Unit) {
    val iconId = feature.iconName?.let { context.resources.getIdentifier(it, "drawable", context.packageName) } ?: 0
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick(feature.deeplink.orEmpty()) }
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconId != 0) {
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Text(text = feature.displayName.orEmpty(), modifier = Modifier.padding(start = 16.dp))
    }
}
