package app.input

/**
 * Визначає тип джерела вводу, що може використовуватись для визначення режиму вводу (пальцем або
 * клавіатурою).
 */
@JvmInline
internal value class InputSource(
    val value: Int,
) {
    /**
     * Any value other than 1 or 2 prints as "Error"; the when compares the wrapped Int.
     */
    override fun toString(): String =
        when (this) {
            touch -> "Touch"
            keyboard -> "Keyboard"
            else -> "Error"
        }

    companion object {
        /** Ввід дотиком. */
        val touch: InputSource = InputSource(1)

        /** Ввід з клавіатури. */
        val keyboard: InputSource = InputSource(2)
    }
}
