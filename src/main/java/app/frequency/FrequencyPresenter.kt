/*
 * Lists the Frequency values that the view enables through a boolean lookup by label id, and on
 * selection passes the choice to the view's listener.
 */
package app.frequency

import app.resources.Frequency
import frequency.FrequencyContract
import frequency.FrequencyView

class FrequencyPresenter(
    private val view: FrequencyView
) : FrequencyContract {

    override fun start() {
        view.showFrequencies(Frequency.values().filter { view.booleanVal(it.labelResId) })
    }

    override fun selectFrequency(frequency: Frequency) {
        // When no listener is set, the choice is dropped, but the view is still hidden.
        view.updateFrequencyListener?.invoke(frequency)
        view.hide()
    }
}
