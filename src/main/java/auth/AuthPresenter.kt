/*
 * Drives a fingerprint-login setting through a ScreenControls view, keeping the on/off flag in
 * FingerprintPreferences and the stored PIN in DeviceService. Turning fingerprints on only shows a
 * dialog, and the flag is set later by enableFingerprint. Turning them off clears both the flag
 * and the PIN at once.
 */
package auth

import com.valnonix.mobilebankingkit.service.DeviceService
import com.valnonix.mobilebankingkit.service.FingerprintPreferences

class AuthPresenter(
    private val view: ScreenControls,
    private val fingerprintService: FingerprintPreferences,
    private val appPinService: DeviceService
) {
    fun setFingerprintEnabled(enabled: Boolean) {
        // A request that matches the current flag does nothing, so asking to enable twice does not
        // reopen the dialog.
        if (fingerprintService.isUseFingerprints() != enabled) {
            if (enabled) {
                view.showDialog()
            } else {
                fingerprintService.setUseFingerprints(false)
                appPinService.setFingerprintPin(null)
            }
        }
    }

    fun onPinRequested() {
        view.pause()
    }

    fun enableFingerprint() {
        fingerprintService.setUseFingerprints(true)
    }

    fun onContinueClicked() {
        if (view.isEnabled()) {
            view.dismiss()
            return
        }
        if (view.isLoading()) {
            view.clearInput()
            return
        }
        view.setInteractive(true)
        if (fingerprintService.isUseFingerprints() && appPinService.hasFingerprintPin()) {
            view.refresh()
        } else {
            view.pause()
        }
    }
}
