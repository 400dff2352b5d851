package timeoutsettings

import com.valnonix.mobilebankingkit.service.SessionService
import kotlin.math.roundToInt

/**
 * The slider's 0 to 100 runs over 0 to [MAX_MINUTES] whole minutes, one marker a minute; the
 * timeout is kept by SessionService in milliseconds. Zero minutes can't be saved.
 */
class TimeoutSettingsPresenterImpl(
    private val view: TimeoutSettingsView,
    private val otpService: SessionService
) : TimeoutSettingsPresenter {

    override fun loadTimeout() {
        val minutes = storedMinutes()
        view.setProgressValue(minutes / MAX_MINUTES.toFloat())
        view.setProgressText(format(minutes))
        view.showSavedTimeout(format(minutes))
        view.setSaveEnabled(false)
    }

    override fun onProgressChanged(progress: Float) {
        val minutes = minutesAt(progress)
        view.setProgressText(format(minutes))
        view.setSaveEnabled(minutes != storedMinutes())
    }

    override fun saveTimeout(progress: Int) {
        val minutes = minutesAt(progress.toFloat())
        if (minutes < 1) {
            view.showSaveError()
            return
        }
        otpService.setTimeoutMilliseconds(minutes * MILLIS_PER_MINUTE)
        view.showSavedTimeout(format(minutes))
        view.setSaveEnabled(false)
    }

    private fun storedMinutes(): Int = otpService.getTimeoutMilliseconds() / MILLIS_PER_MINUTE

    private fun minutesAt(progress: Float): Int = (progress * MAX_MINUTES / 100f).roundToInt()

    private fun format(minutes: Int): String = "$minutes min"

    companion object {
        private const val MAX_MINUTES = 10
        private const val MILLIS_PER_MINUTE = 60_000
    }
}
