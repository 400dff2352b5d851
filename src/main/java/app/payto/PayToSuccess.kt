/*
 * Renders a payment success screen with a toolbar, a scrolling list and a bottom bar that holds
 * one tappable link. The list shows a fixed icon and the given title, then one bullet row per
 * entry in items, then an invisible spacer. Each bullet row takes both its dot color and its text
 * color from the entry's warning flag through getColorBy, so warning and normal entries differ
 * only in color. The caller supplies the title, the entries and the tap handler, and the screen
 * keeps no state apart from one remembered interaction source.
 */
package app.payto

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bulletpoint.ui.BulletPointTextViewModel
import ui.text.LinkTextView
import resources.R
import app.toolbar.activityBasedToolBar
import app.theme.typography.TextStyles

@Composable
fun PayToSuccess(
    title: String,
    items: List<BulletPointTextViewModel>,
    onClick: () -> Unit
) {
    // Top-down layout: the toolbar sits first, the list takes whatever height is left, and the
    // bottom bar sits last.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // The toolbar title comes from a string resource rather than the title parameter, which is
        // shown inside the list instead.
        activityBasedToolBar(
            Modifier.fillMaxWidth(),
            title = stringResource(R.string.payto_success_toolbar_title),
            showBack = true,
            headerText = ""
        )

        // Disables the overscroll effect of the list
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // weight(1f) lets the list fill only the space left between the toolbar and the bottom
            // bar; with fillMaxSize alone it would claim the whole height and push the bar off
            // screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item(key = "payto_success_icon") {
                    Box(modifier = Modifier.padding(vertical = 30.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.payto_success),
                            contentDescription = null
                        )
                    }
                }
                item(key = "payto_success_title") {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 20.dp, end = 40.dp, bottom = 30.dp),
                        text = title,
                        style = TextStyles.headline4Style
                    )
                }

                // Keys join the index and the item's string form, so two identical entries still
                // get distinct keys, for example "0-x" and "1-x".
                itemsIndexed(
                    items = items,
                    key = { index, item -> "$index-$item" }
                ) { _, item ->
                    PayToSuccessBodyItem(colorResource(getColorBy(item)), item)
                }

                // Transparent one-character text adds 30dp plus one line of buttonStyle height of
                // empty space after the last bullet.
                item(key = "payto_success_placeholder") {
                    Text(
                        modifier = Modifier.padding(top = 30.dp),
                        color = Color.Transparent,
                        text = "a",
                        style = TextStyles.buttonStyle
                    )
                }
            }
        }

        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(R.color.payto_success_bottom_bar),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // remember keeps the same interaction source across recompositions; passing it
                // with a null indication makes the link respond to taps without a ripple.
                val interactionSource = remember { MutableInteractionSource() }

                LinkTextView(
                    Modifier
                        .padding(horizontal = 30.dp, vertical = 14.dp)
                        .clickable(interactionSource, null) { onClick() },
                    text = stringResource(R.string.payto_success_link),
                    style = TextStyles.buttonStyle,
                    leadingIconRes = R.drawable.payto_success_link_icon
                )
            }
        }
    }
}

@Composable
private fun PayToSuccessBodyItem(color: Color, item: BulletPointTextViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, end = 40.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The dot is 4dp wide, so drawCircle's default radius is 2dp centred in it; the 8dp top
        // padding moves it down toward the first line of text.
        Canvas(
            modifier = Modifier
                .padding(top = 8.dp)
                .size(4.dp)
        ) {
            drawCircle(color = color)
        }

        // A null value shows empty text, but the dot is still drawn.
        Text(
            text = item.value ?: "",
            modifier = Modifier.padding(start = 20.dp),
            color = colorResource(getColorBy(item)),
            style = TextStyles.buttonStyle
        )
    }
}

/**
 * Returns a color resource id, not a Color; callers resolve it with colorResource.
 */
@Composable
private fun getColorBy(item: BulletPointTextViewModel) =
    if (item.isWarning) R.color.bullet_point_warning else R.color.bullet_point_default
