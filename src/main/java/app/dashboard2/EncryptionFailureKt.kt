/*
 * Shows an encryption failure dialog a limited number of times, counting down a saved display
 * count each time it is shown.
 */
package app.dashboard2

import app.prefs.SharedPreferenceService
import app.resources.ResourceIds
import app.util.DialogUtils
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun DashboardV2Activity.showEncryptionFailureDialog(
    sharedPreferenceService: SharedPreferenceService,
    coroutineScope: CoroutineScope
) {
    coroutineScope.launch {
        // A missing count reads as -1, so the dialog needs both the failure flag and a positive
        // count. With a count of 2 it appears on two calls, leaving 0.
        var errorMessageDisplayCount =
            sharedPreferenceService.readInt("encryptionDisplayCount", -1)

        val encryptionFailureFlag =
            sharedPreferenceService.readBoolean("encryptionFailed", false)

        if (encryptionFailureFlag && errorMessageDisplayCount > 0) {
            DialogUtils.builder(this@showEncryptionFailureDialog)
                ?.setMessage(getString(ResourceIds.encryptionFailureMessage))
                ?.setPositiveButton(getString(ResourceIds.encryptionFailureDismiss), null)
                ?.show()

            // The count is lowered even when DialogUtils.builder returns null and no dialog
            // appears.
            errorMessageDisplayCount -= 1
            sharedPreferenceService.writeInt(
                "encryptionDisplayCount",
                errorMessageDisplayCount
            )
        }
    }
}
