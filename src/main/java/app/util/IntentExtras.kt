/*
 * Stores an enum in an Intent as its ordinal int and reads it back as a CardFeature. The object
 * forwards both as static methods.
 */
package app.util

import android.content.Intent
import app.onboarding2.CardFeature

fun Intent.getEnumExtra(name: String): CardFeature? {
    val value = getIntExtra(name, -1)

    return if (value >= 0) {
        // A missing extra reads as -1 and gives null. An ordinal past CardFeature's last constant
        // throws, and an ordinal written from any other enum type is read as whatever CardFeature
        // sits at that index.
        CardFeature.values()[value]
    } else {
        null
    }
}

fun <T : Enum<T>> Intent.putEnumExtra(name: String, value: Enum<T>) {
    putExtra(name, value.ordinal)
}

/** The extra helpers above, for callers that name them through the file. */
object IntentExtras {
    @JvmStatic
    fun getEnumExtra(intent: Intent, name: String): CardFeature? = intent.getEnumExtra(name)

    @JvmStatic
    fun <T : Enum<T>> putEnumExtra(intent: Intent, name: String, value: Enum<T>) = intent.putEnumExtra(name, value)
}
