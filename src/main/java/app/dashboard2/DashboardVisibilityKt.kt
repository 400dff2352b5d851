/*
 * True only when weak biometrics can authenticate on this device and the config enables touch ID.
 */
package app.dashboard2

import androidx.biometric.BiometricManager
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.isFullyVisible(): Boolean {
    return BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS && appConfig.isTouchIdEnabled()
}
