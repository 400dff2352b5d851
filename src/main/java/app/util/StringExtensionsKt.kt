/*
 * Collects string helpers for HTML to spans or text, hashing a passphrase into an AES key, blank
 * and pattern checks, masking, date parsing, amount normalising and title casing. nullIfBlank and
 * both join functions rely on isNullOrEmptyString, and toTitleCase reads its lists from
 * WordCategory.
 */
package app.util

import kotlin.text.Charsets
import androidx.core.text.HtmlCompat
import android.text.SpannableString
import java.security.MessageDigest
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.spec.SecretKeySpec

/**
 * Parses an HTML string, keeping its line breaks, and converts it to a SpannableString
 */
fun String.htmlToSpannable(): SpannableString {
    // Flag 0 is the legacy parsing mode. Only \n becomes <br> here, while htmlToText also handles
    // \r and escaped sequences.
    return SpannableString.valueOf(
        HtmlCompat.fromHtml(
            this.replace("\n", "<br>"),
            0
        )
    )
}

/**
 * Takes a passphrase string and uses SHA256 to create a 32 byte key to seed AES
 */
fun String.sha256AesKey(): SecretKeySpec {
    val md = MessageDigest.getInstance("SHA-256")
    val bytesOfMessage = this.toByteArray(Charsets.UTF_8)
    md.update(bytesOfMessage, 0, bytesOfMessage.size)
    val aesKey = md.digest()
    return SecretKeySpec(aesKey, "AES")
}

fun String?.isNullOrEmptyString(): Boolean {
    // The literal text "null" in any case also counts as empty, so "NULL" and "  " both give true.
    return this == null || this.isBlank() || this.equals("null", ignoreCase = true)
}

fun String.isConsecutiveChars(): Boolean {
    if (length <= 1) {
        return false
    }
    return runCatching {
        // Subtracts each next char from the current one. "1234" gives all -1, "4321" gives all 1
        // and "1111" gives all 0, while a mix such as "1235" gives false.
        substring(1)
            .mapIndexed { i, c -> get(i) - c }
            .let {
                it.all { it == -1 } || it.all { it == 1 } || it.all { it == 0 }
            }
    }.getOrDefault(false)
}

fun String?.containsOnlyAllowed(allowCharacters: String): Boolean {
    return this?.find { !allowCharacters.contains(it) } == null
}

fun String.maskLeading(mask: Int): String {
    // "123456".maskLeading(2) gives "**3456". A mask past the length stars the whole string, and
    // take throws on a negative mask.
    val keepClear = this.take(mask)
    val leading = Regex(".").replace(
        keepClear,
        "*"
    )
    val trailing = this.drop(mask)
    return leading + trailing
}

fun String?.nullIfBlank(): String? {
    return if (isNullOrEmptyString()) null else this
}

fun String.parseDate(fromAdelaideZone: Boolean = true): Date? {
    // Handles "Date(millis+offset)" text first. The offset digits are ignored and the Date comes
    // straight from the millis, while a minus offset does not match and falls through.
    Regex("Date\\(([0-9]+)\\++[0-9]+\\)")
        .find(this)
        ?.groupValues?.get(1)?.toLong()
        ?.let {
            return Date(it)
        }

    val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.ENGLISH
    )
    if (fromAdelaideZone) {
        dateFormat.calendar = Calendar.getInstance(TimeZone.getTimeZone("Australia/Adelaide"))
    }
    try {
        val formatter = dateFormat
        // Without the Adelaide calendar the default zone applies. parse may stop before the end,
        // so trailing text such as milliseconds is ignored rather than failing.
        return formatter.parse(this)
    } catch (e: ParseException) {
        return null
    }
}

fun String?.joinNonBlank(other: Any?): String {
    // Keeps values whose toString is not blank and joins them with a blank line, so
    // "a".joinNonBlank(5) is "a\n\n5". A joined result of "null" comes back empty.
    return listOf(this, other)
        .filter { it != null && it.toString().isNotBlank() }
        .joinToString(separator = "\n\n")
        .nullIfBlank() ?: ""
}

fun String?.joinNonBlankWith(
    other: Any?,
    separator: String = " ",
): String {
    return listOf(this, other)
        .filter { it != null && it.toString().isNotBlank() }
        .joinToString(separator = separator)
        .nullIfBlank() ?: ""
}

fun String.normalizeAmount(): String {
    val formatSymbols = DecimalFormatSymbols.getInstance()
    val group = formatSymbols.groupingSeparator.toString()
    val decimal = formatSymbols.decimalSeparator.toString()
    val dollarSign = "$" + '\u00A0'.toString()
    // Strips dollar signs, non-breaking spaces and the locale grouping separator. In a German
    // locale "1.234,50" becomes "1234,50" and later "1234.50".
    var filteredBalance = Regex("[$dollarSign$group]").replace(this, "")
    // Only one leading zero is removed: "0" becomes empty, "007" becomes "07", and "0.50" becomes
    // ".50", which the next step turns back into "0.50".
    if (filteredBalance.startsWith("0")) {
        if (!filteredBalance.contains(decimal)) {
            filteredBalance = Regex("0").replaceFirst(filteredBalance, "")
        } else if (filteredBalance.length > 1) {
            filteredBalance = Regex("0").replaceFirst(filteredBalance, "")
        }
    }

    if (filteredBalance.startsWith(decimal)) {
        filteredBalance = Regex("[$decimal]").replace(filteredBalance, "0.")
    }

    if (filteredBalance.contains(decimal)) {
        filteredBalance = Regex("[$decimal]").replace(filteredBalance, ".")
    }
    return filteredBalance
}

fun String.toSpannable(): SpannableString {
    return SpannableString(this)
}

/**
 * Capitalises each token; listed words keep their case, and prepositions
 * keep theirs unless they follow a full stop.
 */
fun String.toTitleCase(): String {
    val wordCategories = WordCategory.WORD.getWords()
    val prepositions: List<String> = WordCategory.PREPOSITION.getWords()
    // Splits into words, single whitespace chars, and a "." that is followed by whitespace. A full
    // stop with no space after it stays inside its word.
    val tokens = split("((?<=\\.\\s)|(?=\\.\\s)|(?<=\\s)|(?=\\s))".toRegex())

    val trimmed = tokens.dropLastWhile { it.isEmpty() }.toTypedArray()

    val sb = StringBuilder()
    var lastToken: String? = null

    for (token in trimmed) {
        // After a full stop only WORD entries keep their case. Elsewhere prepositions also keep
        // theirs; they are matched case-insensitively but appended as written. Since lastToken
        // starts null, "the end" becomes "the End".
        if (lastToken == "." && wordCategories.contains(token)) {
            sb.append(token)
        } else if (lastToken != "." && (prepositions.contains(token.lowercase(Locale.getDefault())) || wordCategories.contains(
                token
            ))
        ) {
            sb.append(token)
        } else if (token.isNotEmpty()) {
            sb.append(
                token.substring(0, 1).uppercase(Locale.getDefault())
            )
            sb.append(token.substring(1))
        }
        if (token != " " && token != "\n") {
            // Spaces and newlines leave lastToken alone, so a "." is still seen across the space
            // after it.
            lastToken = token
        }
    }
    return sb.toString()
}

fun String?.htmlToText(): String? {
    // Real CR/LF breaks and their escaped two-char forms become <br/>. CRLF is tried first so it
    // yields one break, and a null receiver returns null.
    return this?.replace(Regex("\\r\\n|\\r|\\n|\\\\r\\\\n|\\\\r|\\\\n"), "<br/>")
        ?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
}
