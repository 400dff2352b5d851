package safetynet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payload of a SafetyNet attestation (the JWS's middle part, as JSON): what the device said
 * of itself and of the app that asked.
 */
final class AttestationPayload {
    String nonce;
    long timestampMs;
    String apkPackageName;
    String apkDigest;
    String[] apkCertificateDigests;
    boolean ctsProfileMatch;
    boolean basicIntegrity;
    /** The attestation's advice when the device fails a check. */
    String incompatibilityMessage;
    String errorMessage;

    /** The payload read from its JSON, or null when the text is no JSON object. */
    static AttestationPayload parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AttestationPayload response = new AttestationPayload();
            response.nonce = object.optString("nonce", null);
            response.timestampMs = object.optLong("timestampMs");
            response.apkPackageName = object.optString("apkPackageName", null);
            response.apkDigest = object.optString("apkDigestSha256", null);
            JSONArray digests = object.optJSONArray("apkCertificateDigestSha256");
            response.apkCertificateDigests = new String[digests == null ? 0 : digests.length()];
            for (int i = 0; i < response.apkCertificateDigests.length; i++) {
                response.apkCertificateDigests[i] = digests.getString(i);
            }
            response.ctsProfileMatch = object.optBoolean("ctsProfileMatch");
            response.basicIntegrity = object.optBoolean("basicIntegrity");
            response.incompatibilityMessage = object.optString("advice", null);
            response.errorMessage = object.optString("error", null);
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "ctsProfileMatch=" + ctsProfileMatch + ", basicIntegrity=" + basicIntegrity + ", apkPackageName="
                + apkPackageName + ", timestampMs=" + timestampMs + ", error=" + errorMessage;
    }
}
