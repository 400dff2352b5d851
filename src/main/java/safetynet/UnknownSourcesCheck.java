/*
 * Reads the install_non_market_apps secure setting: 1 gives POSITIVE, any other value gives
 * NEGATIVE, and a missing setting gives error code 6. Above N_MR1 the setting is not read and the
 * result is error code 6.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;


    /**
 * A Safety Check Scanner for Unknown Sources.
 */
public final class UnknownSourcesCheck
    extends BaseScanner
{

    UnknownSourcesCheck(final Context context) {
        super(context);
        this.scanTag = "UnknownSources";
        this.scanType = 0;
    }

    @Override
    public final void performScan() {
        // For example, SDK 26 exceeds N_MR1 (25) and returns here, while SDK 25 goes on to read
        // the setting.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            final int sdkInt = Build.VERSION.SDK_INT;
            Logger2.debug("Unknown sources not supported on : " + sdkInt);
            this.status.setError(6,
                    "Unknown sources check not supported on this platform.");
            return;
        }
        try {
            final int statusCode;
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // which is handled below.
            if (Settings.Secure.getInt(this.appContext.getContentResolver(),
                    "install_non_market_apps") == 1) {
                // Only exactly 1 counts as allowed; 0 or any other value falls to NEGATIVE.
                statusCode = ResultClass.POSITIVE;

                this.status.setStatus(statusCode, "Unknown sources installation is allowed");
            }
            else {
                statusCode = ResultClass.NEGATIVE;

                this.status.setStatus(statusCode, "Unknown sources installation is not allowed");
            }
        }
        catch (final Settings.SettingNotFoundException ex) {
            Logger2.warn("Check INSTALL_NON_MARKET_APPS setting error.", ex);
            this.status.setError(6,
                    "Unable to detect unknown source installation status");
        }
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
