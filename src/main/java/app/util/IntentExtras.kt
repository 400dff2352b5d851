package app.util

import android.content.Intent
import app.onboarding2.CardFeature

fun Intent.getEnumExtra(name: String): CardFeature? {
    val value = getIntExtra(name, -1)

    return if (value >= 0) {
        CardFeature.values()[value]
    } else {
        null
    }
}

fun <T : Enum<T>> Intent.putEnumExtra(name: String, value: Enum<T>) {
    putExtra(name, value.ordinal)
}
