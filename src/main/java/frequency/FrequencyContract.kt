package frequency

import app.resources.Frequency

/** The presenter of the frequency picker sheet ([FrequencyView]). */
interface FrequencyContract {
    /** Shows the frequencies on offer. */
    fun start()

    fun selectFrequency(frequency: Frequency)
}
