/*
 * Stateless composables build the receipt screen: a header with icon, title and subtitle, an
 * indicator strip around a rounded-corner text card, label and detail rows, and a bottom bar with
 * two equal-width buttons. None holds state. Each takes strings or a LabelTextItem and passes
 * button clicks back through caller-supplied callbacks. Colors come from ColorIds resources and
 * fonts from TextStyles, so all the parts share the surface background and divider color. The
 * header, indicator and button composables apply the caller's modifier to their outer Column,
 * while ReceiptListItem sizes itself to full width.
 */
package app.receipt.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import app.resources.ColorIds
import app.resources.DrawableIds
import ui.buttons.keyLineButton
import ui.text.TextWithRoundedCornerCard
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.details.LabelTextItem

/**
 * Draws a full-width divider, then a bottom bar holding two side-by-side buttons.
 */
@Composable
fun ReceiptButtonContainer(
    modifier: Modifier,
    viewBalanceBtnLabel: String,
    viewBrivoTroBtnLabel: String,
    viewBalanceBtnClicked: () -> Unit,
    viewBrivoTroClicked: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(ColorIds.dividerLine)
        )

        // Zero content padding leaves the Row's own 20.dp padding as the only inset inside the
        // bar.
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(ColorIds.surfaceBackground),
            contentPadding = PaddingValues(0.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight 1f, so they split the remaining width equally. On a
                // 400dp row, 40dp of padding and the 20dp gap leave 340dp, which is 170dp per
                // button.
                keyLineButton(
                    modifier = Modifier.weight(1f),
                    text = viewBalanceBtnLabel,
                    textStyle = TextStyles.buttonStyle,
                    onClick = { viewBalanceBtnClicked() }
                )

                keyLineButton(
                    modifier = Modifier.weight(1f),
                    text = viewBrivoTroBtnLabel,
                    textStyle = TextStyles.buttonStyle,
                    onClick = { viewBrivoTroClicked() }
                )
            }
        }
    }
}

@Composable
fun ReceiptHeaderContainer(
    modifier: Modifier,
    header: String,
    subHeader: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(DrawableIds.receiptHeaderIcon),
            contentDescription = null,
            modifier = Modifier.padding(top = 20.dp)
        )

        Text(
            text = header,
            modifier = Modifier.padding(top = 14.dp),
            color = colorResource(ColorIds.headerText),
            style = TextStyles.headline4Style
        )

        // The subheader uses the smaller button style beneath the headline-style header, with only
        // 2.dp of space between them.
        Text(
            text = subHeader,
            modifier = Modifier.padding(top = 2.dp),
            color = colorResource(ColorIds.headerText),
            style = TextStyles.buttonStyle
        )
    }
}

@Composable
fun ReceiptIndicatorContainer(
    modifier: Modifier,
    text: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card is padded on the start, top and end but not the bottom, so it sits flush
        // against whatever follows it.
        TextWithRoundedCornerCard(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = 5.dp,
                    top = 5.dp,
                    end = 5.dp
                ),
            text = text
        )
    }
}

@Composable
fun ReceiptListItem(
    item: LabelTextItem
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(colorResource(ColorIds.surfaceBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = 35.dp,
                    top = 17.dp,
                    end = 35.dp,
                    bottom = 17.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 0.35 and 0.65 weights split the width left after the 35.dp side paddings. On a
            // 400dp row, 330dp remains, giving the label 115.5dp and the detail 214.5dp, of which
            // 5dp is the detail's start padding.
            Text(
                text = item.label,
                modifier = Modifier.weight(0.35f),
                color = colorResource(ColorIds.labelText),
                style = TextStyles.buttonStyle
            )

            Text(
                text = item.detail ?: "",
                modifier = Modifier.weight(0.65f).padding(start = 5.dp),
                color = colorResource(ColorIds.detailText),
                style = TextStyles.headline4Style
            )
        }

        // The divider appears only when the item asks for it. Its 20.dp inset is smaller than the
        // text's 35.dp inset, so the line reaches past both text edges.
        if (item.isDividerVisible) {
            Divider(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        end = 20.dp
                    ),
                thickness = 1.dp,
                color = colorResource(ColorIds.dividerLine)
            )
        }
    }
}
