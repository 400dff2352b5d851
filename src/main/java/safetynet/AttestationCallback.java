/*
 * Turns the SafetyNet attestation result into state on the owning SafetyNetChecker. On success it
 * stores the JWS string; otherwise it records an error. In every case it releases the checker's
 * latch, so the thread blocked in performScan can continue.
 */
package safetynet;

import app.logging.Logger2;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNetApi;

final class AttestationCallback implements ResultCallback {

    final SafetyNetChecker checker;

    AttestationCallback(SafetyNetChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onResult(final Result result) {
        final SafetyNetApi.AttestationResponse attested = new SafetyNetApi.AttestationResponse();
        ((Response) attested).setResult(result);
        Status status = result.getStatus();
        if (status.isCanceled() || status.isInterrupted()) {
            Logger2.warn("Canceled or interrupted by user");
            this.checker.status.setError(2, "Compatibility check cancelled");
        } else if (status.isSuccess()) {
            this.checker.jwsResult = attested.getJwsResult();
            Logger2.debug("Success! SafetyNet result:\n%s\n", this.checker.jwsResult);
        } else {
            Logger2.warn("Failed to check, code: %d, msg: %s", status.getStatusCode(), status.getStatusMessage());
            this.checker.status.setError(2, "Compatibility check failed");
        }
        // Counting down after the field writes means that once await returns, performScan sees
        // jwsResult or the error already set.
        this.checker.latch.countDown();
    }
}
