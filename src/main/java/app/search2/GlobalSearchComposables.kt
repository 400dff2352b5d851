/*
 * Supplies composable lambdas for a search result list. titleContent draws the favorites heading
 * as one muted, non-wrapping line that ends in an ellipsis when too long, and footerContent draws
 * the search icon. Each private item lambda builds a fixed AppFeature and passes it to
 * FeatureListItem, with the current Android context and onFeatureSelected as the deep link
 * callback.
 */
package app.search2

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.resources.R
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.model.globalsearch.AppFeature
import search.FeatureListItem

object GlobalSearchComposables {

    internal val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.search_result_favorites_title),
            style = TextStyles.headline4Style,
            color = colorResource(R.color.text_muted),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false
        )
    }

    /**
     * contentDescription is null, so accessibility services treat the icon as decorative and skip
     * it.
     */
    internal val footerContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.global_search_icon),
            contentDescription = null
        )
    }


    /**
     * LocalContext.current is read inside the composable body, because it resolves from the
     * surrounding composition.
     */
    private val featureItemContent: @Composable LazyItemScope.() -> Unit = {
        val context = LocalContext.current
        val feature = AppFeature(
            displayName = "PAYID",
            iconName = "icon_menu_payid",
            deeplink = "mbk://payid"
        )

        FeatureListItem(context, feature, ::onFeatureSelected)
    }

    private val secondFeatureItemContent: @Composable LazyItemScope.() -> Unit = {
        val context = LocalContext.current
        val feature = AppFeature(
            displayName = "Cards",
            iconName = "icon_menu_payid",
            deeplink = "mbk://payid"
        )
        FeatureListItem(context, feature, ::onFeatureSelected)
    }

    private fun onFeatureSelected(deepLink: String) {
    }
}
