package frequency

import app.resources.Frequency

/**
 * The frequency picker sheet, as its presenter drives it: lists the frequencies, answers whether
 * one is offered, and hands the chosen one to [updateFrequencyListener].
 */
interface FrequencyView {
    var updateFrequencyListener: ((Frequency) -> Unit)?

    /** Reads the bool resource [id]. */
    fun booleanVal(id: Int): Boolean

    fun showFrequencies(frequencies: List<Frequency>)

    fun hide()

    fun expand()
}
