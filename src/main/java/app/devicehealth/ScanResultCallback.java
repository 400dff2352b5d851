package app.devicehealth;

import app.push2.VipException;

import org.json.JSONObject;

/**
 * Told once a device scan ends: the report and the classifiers' error summary, or why no job ran.
 */
public interface ScanResultCallback {
    void onResult(JSONObject report, JSONObject summary);

    void onError(VipException error);
}
