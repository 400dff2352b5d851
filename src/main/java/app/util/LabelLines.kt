package app.util

/**
 * One line of shared text: "[label]: [value]", with an empty value when there is none.
 */
fun formatLabelLine(label: CharSequence, value: CharSequence?): CharSequence = "$label: ${value ?: ""}"
