/*
 * Lets the user view and change a timeout with a slider and save the result. The presenter is
 * built with this activity as its view and updates the screen through the view methods at the
 * bottom: progress text, slider position, saved-value text, save-button state and an error toast.
 * Slider movements go to the presenter as raw floats. The save button sends the rounded progress.
 * The binding is inflated before the presenter is created and before loadTimeout is called,
 * because every view method writes to it.
 */
package com.valnonix.mobilebankingkit.ui.timeout

import android.os.Bundle
import android.widget.Toast
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.MelvaRiaBinding
import app.util.setBottomInsetPadding
import kotlin.math.roundToInt
import app.resources.LayoutResources
import app.resources.ResourceIds
import app.melvaria.ProgressChangeListener
import timeoutsettings.TimeoutSettingsPresenter
import timeoutsettings.TimeoutSettingsPresenterImpl
import timeoutsettings.TimeoutSettingsView

class TimeoutSettingsActivity : BaseActivity(), TimeoutSettingsView {

    private lateinit var binding: MelvaRiaBinding

    private lateinit var presenter: TimeoutSettingsPresenter

    override fun getScreenName(): String {
        return getString(ResourceIds.timeoutSettingsTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MelvaRiaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        setAutoLogoutAllowed(true)

        binding.contentLayout.setBottomInsetPadding()

        // Assigned before the listener below is registered and before loadTimeout, so no callback
        // reaches an uninitialised presenter.
        presenter = TimeoutSettingsPresenterImpl(
            view = this,
            otpService = ServiceLocator.createOtpService()
        )

        // Each progress change is passed to the presenter unchanged; any rounding or formatting is
        // left to it.
        binding.melvaRia.setOnProgressChangedListener(object : ProgressChangeListener {
            override fun onProgressChanged(progress: Float) {
                presenter.onProgressChanged(progress)
            }
        })

        // Called once per onCreate, after both the presenter and the slider listener exist.
        presenter.loadTimeout()

        // The gradient colours come from an integer-array resource, spread into the vararg
        // parameter.
        binding.melvaRia.setProgressGradient(*resources.getIntArray(LayoutResources.layoutRes12))

        // For example, a progress of 14.6 is saved as 15 and 14.4 as 14.
        binding.actionButton.setOnClickListener {
            // The value saved is the slider's current progress rounded to a whole number, not
            // the displayed text.
            presenter.saveTimeout(binding.melvaRia.getProgressValue().roundToInt())
        }
    }

    override fun onUserInteraction() {
        // An interaction here only restarts the idle timer; this override does not finish the
        // activity itself.
        restartIdleTimer()
    }

    override fun setProgressText(timeout: String) {
        binding.melvaRia.setProgressText(timeout)
    }

    /**
     * The presenter supplies a fraction here, which goes straight to setProgressFromValue.
     */
    override fun setProgressValue(fraction: Float) {
        binding.melvaRia.setProgressFromValue(fraction)
    }

    override fun showSavedTimeout(storedTimeout: String) {
        binding.melvaRia.setSavedValueText(storedTimeout)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    /**
     * Only a short toast is shown; the slider and button are left as they are.
     */
    override fun showSaveError() {
        Toast.makeText(this, getString(ResourceIds.timeoutSaveError), Toast.LENGTH_SHORT).show()
    }
}
