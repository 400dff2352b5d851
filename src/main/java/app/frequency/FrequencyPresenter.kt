package app.frequency

import app.resources.Frequency

class FrequencyPresenter(
    private val view: FrequencyView
) : Presenter {

    override fun loadFrequencies() {
        // Keeps declaration order and drops entries whose label the view rejects.
        view.showFrequencies(Frequency.values().filter { view.isFrequencyAvailable(it.labelResId) })
    }

    override fun onFrequencySelected(frequency: Frequency) {
        // The view closes even when no listener is set.
        view.updateFrequencyListener?.invoke(frequency)
        view.close()
    }
}
