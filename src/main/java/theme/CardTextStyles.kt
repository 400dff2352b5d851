package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.typography.TextStyles

/**
 * The masked card number printed on the face of a card.
 */
val cardNumberTextStyle: TextStyle = TextStyle(fontSize = 18.sp, fontFamily = TextStyles.mediumFont, letterSpacing = 1.sp)
