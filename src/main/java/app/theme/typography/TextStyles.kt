package app.theme.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.resources.MiscResourceIds

object TextStyles {
    /**
     * Both fonts are created once and shared by every style below.
     */
    val regularFont: FontFamily = FontFamily(Font(MiscResourceIds.regularFontRes))
    val mediumFont: FontFamily = FontFamily(Font(MiscResourceIds.mediumFontRes))

    /**
     * A single line-height value shared by every style in this class.
     */
    private val lineHeight = 1.25.em

    /**
     * Apart from the size and font, the styles pass identical arguments.
     */
    val headline1 = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val headline2 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val headline3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val headline4 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val subtitle1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = mediumFont, lineHeight = lineHeight)
    private val subtitle2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val body1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = mediumFont, lineHeight = lineHeight)
    private val body2 = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val button = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = mediumFont, lineHeight = lineHeight)
    private val caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val overline = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = mediumFont, lineHeight = lineHeight)
    private val label = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal, fontFamily = mediumFont, lineHeight = lineHeight)

    /**
     * This style and tinyLabelStyle also set the text alignment.
     */
    val smallLabelStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, textAlign = TextAlign.Center, lineHeight = lineHeight)
    val tinyLabelStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, textAlign = TextAlign.Center, lineHeight = lineHeight)
    private val emphasis = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val footnote = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val quote = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)
    private val code = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont, lineHeight = lineHeight)

    /**
     * Each property hands out the same shared instance on every read.
     */
    val bodyStyle: TextStyle get() = headline2

    val buttonStyle: TextStyle get() = button

    val labelStyle: TextStyle get() = label

    val headline2Style: TextStyle get() = headline3

    val headline3Style: TextStyle get() = headline4

    val headline4Style: TextStyle get() = subtitle1

    val subtitleStyle: TextStyle get() = subtitle2

    val body1Style: TextStyle get() = body1

    val body2Style: TextStyle get() = body2

    val captionStyle: TextStyle get() = caption

    val footnoteStyle: TextStyle get() = footnote

    val quoteStyle: TextStyle get() = quote

    val codeStyle: TextStyle get() = code

    val overlineStyle: TextStyle get() = overline

    val emphasisStyle: TextStyle get() = emphasis
}
