/*
 * Renders a screen of a card's sensitive details and lets the user copy each one to the clipboard.
 * SensitiveDetailsScreen draws a toolbar and a scrolling column that holds the card image and one
 * CardDetailItem per available value. It gives each row a click lambda that writes the clipboard
 * and sets two remembered states. Those states drive CopiedToastDialog, which shows the
 * confirmation text and clears the visibility flag itself after a fixed delay. The same boolean
 * resource, read in both composables, decides whether rows respond to taps and which color values
 * use.
 */
package virtualcard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.cards.Card as CardModel
import com.valnonix.mobilebankingkit.model.cards.CardDetail
import kotlinx.coroutines.delay
import cardcomponent.CardView
import res.Bools
import res.Colors
import res.Strings
import timing.TimingMode
import app.toolbar.activityBasedToolBar
import app.theme.typography.TextStyles.buttonStyle
import app.theme.typography.TextStyles.headline4Style
import app.theme.typography.TextStyles.subtitleStyle

/**
 * Draws one label/value row with a divider under it. The row is tappable only when the
 * is_details_show resource is true; a tap runs onClick if one was given and otherwise does
 * nothing. The label gets 30% and the value 70% of the row width left after padding.
 */
@Composable
private fun CardDetailItem(label: String, value: String, onClick: (() -> Unit)? = null) {
    // The same flag both enables clicking and picks the active or inactive value color, so a row's
    // color always matches whether it can be tapped.
    val isDetailsShow = booleanResource(Bools.is_details_show)
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered so the clickable keeps one interaction source across recompositions; with
        // indication set to null, no ripple or press highlight is drawn.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 15.dp, end = 10.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = isDetailsShow
                ) {
                    onClick?.invoke()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(0.3f),
                text = label,
                color = colorResource(Colors.label_text),
                style = buttonStyle
            )
            Text(
                modifier = Modifier.weight(0.7f),
                text = value,
                color = colorResource(if (isDetailsShow) Colors.value_text_active else Colors.value_text_inactive),
                style = headline4Style
            )
        }
        Divider(
            Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            color = colorResource(Colors.divider)
        )
    }
}

/**
 * The opt-in is needed for LocalOverscrollConfiguration below. The card number is shown only when
 * not blank and the card name only when non-null. The expiry date and CVV are shown only when the
 * detail carries them, so the list has between zero and four rows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SensitiveDetailsScreen(
    title: String,
    cardNumber: String,
    cardName: String?,
    card: CardModel,
    detail: CardDetail
) {
    // Toast visibility and message are held as separate remembered states. Every copy lambda sets
    // both, and only the dismiss callback turns visibility off.
    val showCopyToast = remember { mutableStateOf(false) }
    val copyToastText = remember { mutableStateOf("") }
    val isDetailsShow = booleanResource(Bools.is_details_show)
    val context = LocalContext.current
    // Looked up from the composition's context on each recomposition; the cast assumes the system
    // returns a ClipboardManager for this service.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(Colors.screen_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        activityBasedToolBar(
            Modifier.fillMaxWidth(),
            title = title
        )
        Column(Modifier.fillMaxWidth().weight(1f)) {
            // Disables the overscroll effect of the scrolling content
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The card number is passed to the card view as its label and is also listed
                    // as a row below.
                    CardView(
                        Modifier.fillMaxWidth().padding(10.dp),
                        card,
                        label = cardNumber
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        color = colorResource(Colors.divider),
                    )
                    if (cardNumber.isNotBlank()) {
                        // Resolved once so the same text serves as the row label and as the format
                        // argument of the copied_to_clipboard message.
                        val label = stringResource(Strings.card_number)
                        CardDetailItem(
                            label = label,
                            value = cardNumber
                        ) {
                            // Click to copy
                            clipboard.setPrimaryClip(
                                ClipData.newPlainText("Card Number", cardNumber)
                            )
                            showCopyToast.value = true
                            copyToastText.value = context.getString(
                                Strings.copied_to_clipboard, label
                            )
                        }
                    }
                    if (cardName != null) {
                        val label = stringResource(Strings.card_name)
                        CardDetailItem(label = label, value = cardName) {
                            // Click to copy
                            clipboard.setPrimaryClip(
                                ClipData.newPlainText("Card Name", cardName)
                            )
                            showCopyToast.value = true
                            copyToastText.value = context.getString(
                                Strings.copied_to_clipboard, label
                            )
                        }
                    }
                    // The stored value is split into characters 0–1 and 2–3 with a slash between,
                    // so a four-character value such as ABCD shows as AB/CD. Anything after the
                    // fourth character is dropped, and fewer than four characters makes slice
                    // throw.
                    detail.expiryDate?.let {
                        val label = stringResource(Strings.expiry_date)
                        val expiryDate = String.format(
                            "%s/%s",
                            it.slice(IntRange(0, 1)),
                            it.slice(IntRange(2, 3))
                        )
                        // The formatted string with the slash, not the raw detail value, is what
                        // gets copied.
                        CardDetailItem(label = label, value = expiryDate) {
                            // Click to copy
                            clipboard.setPrimaryClip(
                                ClipData.newPlainText("Expiry Date", expiryDate)
                            )
                            showCopyToast.value = true
                            copyToastText.value = context.getString(
                                Strings.copied_to_clipboard, label
                            )
                        }
                    }
                    detail.cvv?.let {
                        val label = stringResource(Strings.cvv)
                        CardDetailItem(label = label, value = it) {
                            // Click to copy
                            clipboard.setPrimaryClip(
                                ClipData.newPlainText("Cvv", it)
                            )
                            showCopyToast.value = true
                            copyToastText.value = context.getString(
                                Strings.copied_to_clipboard, label
                            )
                        }
                    }
                    // This card appears only when the details flag is on, matching the rows'
                    // clickable state.
                    if (isDetailsShow) {
                        Card(
                            Modifier
                                .fillMaxWidth()
                                .padding(20.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(Colors.info_card_background)
                            ),
                            content = {}
                        )
                    }
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

    // The dialog is emitted after the screen column as its sibling, not inside it. While the
    // dialog stays in composition, a second copy only replaces its text, and the dismiss timer
    // keeps running from the first copy.
    if (showCopyToast.value) {
        CopiedToastDialog(onDismiss = {
            showCopyToast.value = false
        }, copyToastText.value)
    }
}

@Composable
private fun CopiedToastDialog(onDismiss: () -> Unit, text: String) {
    // Keyed on Unit, so the delay starts once when the dialog enters composition and text changes
    // do not restart it. After TimingMode.SHORT's duration it calls onDismiss, which removes the
    // dialog; if the dialog leaves composition earlier, the coroutine is cancelled.
    LaunchedEffect(Unit) {
        delay(TimingMode.SHORT.durationMillis)
        onDismiss()
    }
    // Fills the available space so the translucent black card with white text sits centered in it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Card(
            Modifier
                .padding(20.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Black.copy(alpha = 0.8f)
            ),
        ) {
            Text(
                text = text,
                Modifier.padding(20.dp),
                style = subtitleStyle,
                color = Color.White
            )
        }
    }
}
