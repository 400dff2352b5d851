/*
 * Runs a SafetyNet device-compatibility check and reports the outcome through the inherited
 * status. performScan checks Play services and the network, builds a GoogleApiClient and blocks on
 * latch. onConnected then creates a nonce and sends the attest request, whose AttestationCallback,
 * like onConnectionFailed, fills in jwsResult or an error and releases the latch. performScan then
 * decodes the JWS payload and checks it against local values: nonce, package name, time,
 * certificate digests and APK digest. Last, it asks the remote verify service to check the
 * signature. The latch, nonce and requestTimeMillis fields carry data from the callback thread
 * back to the scanning thread.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafetyNetChecker extends BaseScanner implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Using a separate SecureRandom instance for SafetyNet
     */
    private final Random random = new SecureRandom();
    /**
     * ApiKey string
     */
    private String apiKey;
    private GoogleApiClient client;
    /**
     * Set in onConnected just before the attest request; the response timestamp must fall no more
     * than two minutes after it.
     */
    private long requestTimeMillis;
    /**
     * Kept so performScan can compare it with the nonce echoed in the decoded payload.
     */
    private byte[] nonce;
    /**
     * Result JWT
     */
    String jwsResult;
    /**
     * Counted down by AttestationCallback, by onConnectionFailed or by a failed nonce creation;
     * performScan waits on it.
     */
    final CountDownLatch latch = new CountDownLatch(1);

    public SafetyNetChecker(Context appContext, String apiKey) {
        super(appContext);
        this.scanTag = "SafetyNet";
        this.scanType = 0;
        this.apiKey = apiKey;
    }

    /**
     * Posts the signed attestation as JSON to the verify endpoint, with the API key in the query,
     * and reads the whole reply. It returns true only when the reply contains isValidSignature set
     * to true, and a missing field gives false. Network, TLS and JSON failures are thrown to the
     * caller.
     */
    private static boolean verifySignature(final String apiKey, final String signature) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, JSONException {
        Logger2.info("Verifying in %s for %s", "https://www.googleapis.com/androidcheck/v1/attestations/verify?key=", "***");
        URL url = new URL("https://www.googleapis.com/androidcheck/v1/attestations/verify?key=" + apiKey);

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        TrustManager[] trustManagers = tmf.getTrustManagers();
        TrustManager extraManager = new EmptyTrustManager();
        trustManagers = Arrays.copyOf(trustManagers, trustManagers.length + 1);
        trustManagers[trustManagers.length - 1] = extraManager;
        context.init(null, trustManagers, null);

        HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(
                url.openConnection());
        urlConnection.setSSLSocketFactory(context.getSocketFactory());

        // Build and send the POST request
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/json");

        // The JWS goes into the JSON body without escaping; its Base64url and dot characters need
        // none.
        byte[] postData = ("{ \"signedAttestation\": \"" + signature + "\"}").getBytes("UTF-8");
        OutputStream os = urlConnection.getOutputStream();
        try {
            os.write(postData);
        } catch (IOException e) {
            urlConnection.disconnect();
            throw e;
        } finally {
            os.close();
        }

        urlConnection.connect();

        // Parse the result
        final InputStream inputStream = urlConnection.getInputStream();
        String content;
        final StringBuilder inputStringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line = bufferedReader.readLine();
            while (line != null) {
                inputStringBuilder.append(line);
                line = bufferedReader.readLine();
            }
            content = inputStringBuilder.toString();
        } finally {
            bufferedReader.close();
        }

        final JSONObject jsonObject = new JSONObject(content);
        return jsonObject.has("isValidSignature") && jsonObject.getBoolean("isValidSignature");
    }

    /**
     * Builds the nonce as 24 random bytes followed by the seed's bytes. For example, 24 bytes plus
     * the 19 bytes of "Safety Net Sample: " plus 13 timestamp digits make 56 bytes. Returns null
     * only if a stream write throws.
     */
    private byte[] createNonce(String nonceSeed) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        // generate request nonce from random number.
        byte[] requestNonce = new byte[24];
        random.nextBytes(requestNonce);
        try {
            byteStream.write(requestNonce);
            byteStream.write(nonceSeed.getBytes());
        } catch (IOException e) {
            Logger2.warn("Error creating request nonce from random.");
            return null;
        }
        return byteStream.toByteArray();
    }

    @Override
    public final void performScan() {
        // Check Google Play Service
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int statusCode = api.isGooglePlayServicesAvailable(appContext);
        Logger2.debug("Check Google Play Service status code:%d.", statusCode);
        // Every code except SUCCESS records an error here; SERVICE_UPDATING gets its own code 10,
        // and unlisted codes fall to the default.
        switch (statusCode) {
            case ConnectionResult.SUCCESS:
                Logger2.debug("Google play services is available.");
                break;
            case ConnectionResult.SERVICE_MISSING:
                status.setError(1, "Google Play services is missing");
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                status.setError(1, "Google Play services needs to be updated");
                break;
            case ConnectionResult.SERVICE_DISABLED:
                status.setError(1, "Google Play services is disabled");
                break;
            case ConnectionResult.SERVICE_INVALID:
                status.setError(1, "Google Play services is invalid");
                break;
            case ConnectionResult.SERVICE_UPDATING:
                status.setError(10, "Google Play services is updating");
                break;
            default:
                status.setError(2, "Google Play services error");
                break;
        }
        if (statusCode != ConnectionResult.SUCCESS) {
            Logger2.warn("Google Play Service is not ready for safetynet check.");
            return;
        }

        // Check the network status
        if (!NetworkUtils.isConnected(appContext)) {
            Logger2.warn("No network is available.");
            status.setError(8, "Network unavailable");
            return;
        }

        // Check the task status
        if (resultReceived.get()) {
            Logger2.warn("%s job canceled.", "SafetyNet");
            return;
        }

        // Create SafetyNet client
        client = new GoogleApiClient.Builder(appContext).addApi(SafetyNet.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        client.connect();
        try {
            latch.await();

            // If here, the AttestationResponse request has arrived.
            // We can parse this request for success or failure.
            if (status.errorCode != 0) {
                return;
            }

            // Check the task status
            if (resultReceived.get()) {
                Logger2.warn("%s job canceled.", "SafetyNet");
                return;
            }

            AttestationPayload response = null;
            if (jwsResult != null) {
                // A compact JWS is header.payload.signature. Only the middle part is
                // Base64url-decoded and parsed; any other part count leaves response null.
                final String[] jwtParts = jwsResult.split("\\.");
                if (jwtParts.length == 3) {
                    String payloadDetail = new String(Base64.decode(jwtParts[1], Base64.URL_SAFE));
                    response = AttestationPayload.parse(payloadDetail);
                }
            }
            if (response == null) {
                Logger2.warn("SafetyNetResponse is null.");
                status.setError(2, "SafetyNet check failed");
            } else {
                // With no errorMessage, the checks run in order, and the first mismatch sets a
                // POSITIVE result and returns. Only when all pass is the signature sent for remote
                // verification.
                if (TextUtils.isEmpty(response.errorMessage)) {
                    String message = response.incompatibilityMessage;
                    // Failing either ctsProfileMatch or basicIntegrity counts as a finding, and
                    // the payload's own incompatibility message becomes both the status text and
                    // the payload.
                    if (!response.ctsProfileMatch || !response.basicIntegrity) {
                        Logger2.warn("Incompatibility found: basicIntegrity=%s, ctsProfileMatch=%s.", response.basicIntegrity, response.ctsProfileMatch);
                        status.setStatus(ResultClass.POSITIVE, message);
                        status.payload = message;
                        Logger2.warn("Response is invalid or device is not certified. Response:%s", response);
                        return;
                    }

                    // For the 56-byte nonce built in onConnected, the encoding is 76 characters
                    // plus the trailing newline that DEFAULT appends, which trim removes before
                    // comparing.
                    String expected = Base64.encodeToString(nonce, Base64.DEFAULT).trim();
                    if (!expected.equals(response.nonce)) {
                        Logger2.info("invalid nonce, expected = \"" + expected + "\"");
                        Logger2.info("invalid nonce, response = \"" + response.nonce + "\"");
                        status.setStatus(ResultClass.POSITIVE, "SafetyNet Request tampering detected");
                        Logger2.warn("Response is invalid or device is not certified. Response:%s", response);
                        return;
                    }
                    String packageName = appContext.getPackageName();
                    // Compared ignoring case against this app's own package name.
                    if (!packageName.equalsIgnoreCase(response.apkPackageName)) {
                        Logger2.info("invalid mPackageName, expected = \"" + packageName + "\"");
                        Logger2.info("invalid mPackageName, response = \"" + response.apkPackageName + "\"");
                        status.setStatus(ResultClass.POSITIVE, "Application tampering detected");
                        Logger2.warn("Response is invalid or device is not certified. Response:%s", response);
                        return;
                    }
                    long timestampMs = response.timestampMs;
                    long duration = timestampMs - requestTimeMillis;
                    // 2 * 60 * 1000 is 120000 ms. A request at 1000000 and a response stamped
                    // 1130000 give 130000 and fail. A response stamped before the request gives a
                    // negative duration and passes.
                    if (duration > 2 * 60 * 1000L) {
                        Logger2.info("Duration calculated from the timestamp of response \"" + duration + " \" exceeds permitted duration of \"" + 2 * 60 * 1000L + "\"");
                        status.setStatus(ResultClass.POSITIVE, "Device time tampering detected");
                        Logger2.warn("Response is invalid or device is not certified. Response:%s", response);
                        return;
                    }

                    List<String> expectedDigest = CertificateUtil.getCertificateDigests(appContext, packageName);
                    // Arrays.equals needs the same count and the same order, so the digests of a
                    // package with several signers must match the response's order.
                    if (!Arrays.equals(expectedDigest.toArray(), response.apkCertificateDigests)) {
                        Logger2.info("invalid apkCertificateDigest, local/expected = " + Arrays.asList(expectedDigest));
                        Logger2.info("invalid apkCertificateDigest, response = " + Arrays.asList(response.apkCertificateDigests));
                        status.setStatus(ResultClass.POSITIVE, "Application certificate tampering detected");
                        Logger2.warn("Response is invalid or device is not certified. Response:%s", response);
                        return;
                    }

                    byte[] expectedApkDigest = CertificateUtil.getApkDigest(appContext);
                    // Encoded with NO_WRAP, so the comparison is against a single unbroken Base64
                    // string.
                    String fileDigest = Base64.encodeToString(expectedApkDigest, Base64.NO_WRAP);
                    if (!fileDigest.equals(response.apkDigest)) {
                        Logger2.info("invalid ApkDigest, local/expected = \"" + fileDigest + "\"");
                        Logger2.info("invalid ApkDigest, response = \"" + response.apkDigest + "\"");
                        status.setStatus(ResultClass.POSITIVE, "Application tampering detected");
                        Logger2.warn("Response is invalid or device is not certified. Response:%s", response);
                        return;
                    }

                    Logger2.debug("Got feedback from Google, so verify result...");
                    // Let the server check the signature of the attestation
                    try {
                        // Once all local checks pass, only this remote check decides between
                        // NEGATIVE and POSITIVE. Any exception from it becomes error 2 instead of
                        // a result.
                        if (verifySignature(apiKey, jwsResult)) {
                            Logger2.debug("valid signature");
                            status.setStatus(ResultClass.NEGATIVE, "Compatibility issues are not found");
                        } else {
                            Logger2.debug("invalid signature");
                            status.setStatus(ResultClass.POSITIVE, "Compatibility issue(s) found");
                        }
                    } catch (Exception exception) {
                        Logger2.error("problem validating JWS Message", exception);
                        status.setError(2, "Compatibility check failed");
                    }
                    return;
                } else {
                    Logger2.warn("SafetyNetResponse get error message:%s", response.errorMessage);
                    status.setError(2, "SafetyNet check failed");
                }
            }
            // Reached only when the payload could not be decoded or carried an errorMessage.
            Logger2.warn("Response is invalid or device is not certified. Response:%s", response);
        } catch (InterruptedException e) {
            Logger2.error("Canceled or interrupted by user", e);
            // An interruption while waiting is reported as a NEUTRAL status rather than an error.
            status.setStatus(ResultClass.NEUTRAL, "Compatibility check cancelled");
        } finally {
            // Runs on every path after connect, including the early returns inside the try.
            client.disconnect();
        }
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        Logger2.debug("Google play services connected");
        // Taken before the nonce and the request, so the two-minute window checked in performScan
        // starts here.
        requestTimeMillis = System.currentTimeMillis();
        Logger2.info("Sending SafetyNet API request.");
        nonce = createNonce("Safety Net Sample: " + System.currentTimeMillis());
        // On nonce failure the latch is released here, because no attest callback will come.
        if (nonce == null) {
            status.setError(2, "Compatibility check failed");
            latch.countDown();
            return;
        }

        // Safety net api
        SafetyNet.SafetyNetApi.attest(client, nonce).setResultCallback(new AttestationCallback(this));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // unused
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        int errorCode = result.getErrorCode();
        String errorMessage = result.getErrorMessage();
        Logger2.warn("Error connecting to Google Play Services, code:%d, message:%s.", errorCode, errorMessage);
        // Failures that need a resolution share code 11. Network, timeout and updating failures
        // get 8, 5 and 10, matching the codes performScan sets for the same conditions. Anything
        // else gets 2.
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SIGN_IN_REQUIRED:
            case ConnectionResult.INVALID_ACCOUNT:
            case ConnectionResult.RESOLUTION_REQUIRED:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.DEVELOPER_ERROR:
            case ConnectionResult.LICENSE_CHECK_FAILED:
            case ConnectionResult.SIGN_IN_FAILED:
            case ConnectionResult.SERVICE_MISSING_PERMISSION:
            case ConnectionResult.RESTRICTED_PROFILE:
                status.setError(11, errorMessage);
                break;
            case ConnectionResult.NETWORK_ERROR:
                status.setError(8, errorMessage);
                break;
            case ConnectionResult.TIMEOUT:
                status.setError(5, errorMessage);
                break;
            case ConnectionResult.SERVICE_UPDATING:
                status.setError(10, errorMessage);
                break;
            default:
                status.setError(2, errorMessage);
                break;
        }
        // Without this count-down, performScan would stay blocked in latch.await, since no attest
        // request was sent.
        latch.countDown();
    }
}
