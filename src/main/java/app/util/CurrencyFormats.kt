package app.util

import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Negate [double] only if it's a positive value
 */
fun Double?.negateIfPositive(): Double? {
    // Null, zero, negative and NaN come back unchanged; 5.0 becomes -5.0.
    return this?.takeIf { it > 0 }?.unaryMinus() ?: this
}

/**
 * Convert 10 base number into an appropriate string for readability on the UI with commas etc
 *
 * @param mRounding - Rounding within a range of 0.5 will use whole number instead
 */
@Suppress("unused")
fun Double.formatAmount(mRounding: Boolean = false, mCapture: Boolean = true): String {
    val sb = StringBuilder("#,###,##0")
    if (!mCapture) {
        // With mCapture false, whole numbers drop the fraction (5.0 gives "5") while others keep
        // two digits (5.5 gives "5.50"); with mCapture true there are always two.
        if (this % 1 == 0.0) {
            sb.append(".##")
        } else {
            sb.append(".00")
        }
    } else {
        sb.append(".00")
    }

    val formatter = DecimalFormat(sb.toString())
    // roundToInt throws on NaN, and ties round up: 2.5 gives "3.00".
    val value = if (mRounding) this.roundToInt() else this
    return formatter.format(value)
}

fun Double?.positiveOrNull(): Double? {
    // Written as !(it <= 0) so NaN passes through, while null, zero and negatives give null.
    return this?.takeIf { !(it <= 0) }
}

/**
 * Convert 10 base number into an appropriate string for readability on the UI with commas etc
 *
 * @param formatter default format would be "0.00"
 */
fun Double.formatWithPattern(formatter: DecimalFormat? = null) : String {
    return formatter?.let {
        formatter.format(this)
    } ?: DecimalFormat("0.00").format(this)
}

/**
 * Convert currency amount number into an appropriate string for readability on the UI with commas and currency symbol etc
 * [shrink] : Render the decimal digits at a smaller relative size.
 */
fun formatCurrencySpanned(
    amount: Double,
    currencySymbol: String = "$",
    currencyFirst: Boolean = false,
    shrink: Boolean = true
): SpannableString {
    // Padding is forced, so the two decimal digits are always last, or one place earlier when
    // currencyFirst puts the symbol at the end.
    val priceString = SpannableString(formatCurrency(amount, currencySymbol, currencyFirst,false, true))
    if (shrink)
        // The offsets assume a one-character symbol: "$1,234.50" shrinks "50", and so does
        // "1,234.50$".
        priceString.setSpan(
            RelativeSizeSpan(.7f),
            priceString.length - if(currencyFirst) 3 else 2,
            priceString.length - if(currencyFirst) 1 else 0,
            0
        )
    return priceString
}

/**
 * Convert currency amount number into an appropriate string for readability on the UI with commas and currency symbol etc
 * Set roundTo = true for rounding the number to a whole number
 */
fun formatCurrency(
    amount: Double,
    currencySymbol: String = "$",
    currencyFirst: Boolean = false,
    roundTo: Boolean = false,
    pad: Boolean = true
): String {
    // ".##" drops trailing zeros: 5.0 gives "$5" instead of "$5.00".
    val decimal = if (pad) ".00" else ".##"
    // currencyFirst true puts the symbol after the number; false, the default, puts it before.
    val sb :String  = if (currencyFirst) {
        StringBuilder("#,###,##0")
            .append(decimal)
            .append(currencySymbol)
            .toString()
    } else {
        StringBuilder(currencySymbol)
            .append("#,###,##0")
            .append(decimal)
            .toString()
    }
    val formatter = DecimalFormat(sb)
    // Rounding happens before formatting, so 12.5 with roundTo gives "$13.00".
    val amount = if (roundTo) amount.roundToInt() else amount
    return formatter.format(amount)
}

/** [formatCurrency] of this amount, for callers that format it as a receiver. */
@JvmName("formatCurrencyOf")
fun Double.formatCurrency(currencySymbol: String = "$", currencyFirst: Boolean = false, roundTo: Boolean = false, pad: Boolean = true): String =
    formatCurrency(this, currencySymbol, currencyFirst, roundTo, pad)

/** [formatCurrencySpanned] of this amount, for callers that format it as a receiver. */
@JvmName("formatCurrencySpannedOf")
fun Double.formatCurrencySpanned(currencySymbol: String = "$", currencyFirst: Boolean = false, shrink: Boolean = true): SpannableString =
    formatCurrencySpanned(this, currencySymbol, currencyFirst, shrink)

/**
 * Convert number into an appropriate string for readability with percentage %
 */
fun formatPercent(amount: Double): String {
    // No rounding or fixed decimals: 12.5 gives "12.5%", and 3.0 gives "3.0%".
    return "$amount%"
}
