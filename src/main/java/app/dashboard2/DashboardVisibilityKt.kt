package app.dashboard2

import androidx.biometric.BiometricManager
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.isFullyVisible(): Boolean {
    // 255 is BIOMETRIC_WEAK, 0 is BIOMETRIC_SUCCESS
    return BiometricManager.from(this).canAuthenticate(255) == 0 && appConfig.isTouchIdEnabled()
}
