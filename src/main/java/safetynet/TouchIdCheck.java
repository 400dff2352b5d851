/*
 * Reports whether fingerprint unlock is set up: missing permission or hardware gives error code 6,
 * no enrolled fingerprints gives POSITIVE, and at least one enrolled fingerprint gives NEGATIVE.
 */
package safetynet;

import app.logging.Logger2;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.ActivityCompat;


/**
 * A Touch ID check.
 */
public final class TouchIdCheck
        extends BaseScanner
{

    public TouchIdCheck(final Context context) {
        super(context);
        this.scanTag = "TouchIDSafety";
        this.scanType = 0;
    }

    @Override
    public final void performScan() {
        try {
            // Checked first, since FingerprintManager queries need USE_FINGERPRINT; without it the
            // method stops here.
            if (ActivityCompat.checkSelfPermission(appContext,
                    Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                status.setError(6, "No permission");
                return;
            }
            final FingerprintManager fingerprintManager =
                    (FingerprintManager) appContext.getSystemService(
                            Context.FINGERPRINT_SERVICE);
            // A null manager, where the service is unavailable, is reported the same way as
            // missing hardware.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    // no fingerprints have been enrolled
                    Logger2.debug("TouchId, M, no finger print enroll");
                    status.setStatus(ResultClass.POSITIVE, "Touch id is disabled");
                } else {
                    // at least one fingerprint has been enrolled
                    Logger2.debug("TouchId, M, everything is fine");
                    status.setStatus(ResultClass.NEGATIVE, "Touch id is enabled");
                }
            } else {
                Logger2.debug("TouchId, M, no hardware");
                status.setError(6, "No hardware");
            }
        }
        catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged, so only checked exceptions become the
            // error status below.
            throw e;
        } catch (Exception e) {
            Logger2.error("Error when checking touch id status", e);
            // Code 2 marks an unexpected failure, kept apart from the code 6 used for no
            // permission or no hardware.
            status.setError(2, "Error when checking Touch Id status");
        }
    }

    @Override
    public final boolean isSupported() {
        // Support is always claimed; devices lacking the feature are reported through an error
        // status instead.
        return true;
    }

}
