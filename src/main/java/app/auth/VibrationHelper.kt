/*
 * Vibrates the device's default vibrator for the given number of milliseconds through the
 * application instance, choosing the API by platform level.
 */
package app.auth

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.valnonix.mobilebankingkit.BankingApplication

class VibrationHelper {
    companion object {
        fun vibrate(time: Long) {
            // Below Android 12 (API 31) the Vibrator service is used directly; from API 31 on, it
            // is reached through VibratorManager.
            val isPreApi31 = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

            if (isPreApi31) {
                val vibratorService = BankingApplication.getInstance()
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibratorService.vibrate(time)
            } else {
                val vibratorManager =
                    BankingApplication.getInstance()
                        .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                val defaultVibrator = vibratorManager.defaultVibrator
                // -1 asks for the default amplitude.
                defaultVibrator.vibrate(VibrationEffect.createOneShot(time, -1))
            }
        }
    }
}
