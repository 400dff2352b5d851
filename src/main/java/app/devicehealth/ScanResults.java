/*
 * Accumulates what scan jobs report during one scan: per-classifier verdicts, per-classifier error
 * messages, the latest malware list, the hygiene and access-point detail objects, and the last
 * submission error. Each add method puts an ERROR verdict's message into the error map and any
 * other verdict into the verdict map, keyed by classifier name, so a repeated name overwrites the
 * earlier entry. DeviceScanner reads these maps and detail objects to build its report and
 * summary. addMalwareApk also writes the malware APK list to DeviceHealthStore.
 */
package app.devicehealth;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.classifier.ClassifierException;

public class ScanResults {
    private JSONObject scanResults;
    private JSONObject errorDetails;
    private JSONObject hygieneResult;
    private JSONArray malwareList;
    /**
     * Starts empty, so appends without merging begin a fresh list; after a merge it holds the
     * stored list.
     */
    private JSONArray malwareApks = new JSONArray();
    private Context context;
    /**
     * Only the most recent failure is kept; DeviceScanner.scan checks it when no job stayed
     * queued.
     */
    public ClassifierException lastError;
    private JSONObject accessPointResult;


    public ScanResults(Context context) {
        this.context = context;
        scanResults = new JSONObject();
        errorDetails = new JSONObject();
    }

    public void reset() {
    }

    /**
     * Overwrites any earlier error; the type and job description are not stored.
     */
    public void onError(String type, String jobDescription, ClassifierException classifierException) {
        classifierException.printStackTrace();
        this.lastError = classifierException;
    }

    public void addResult(String scanType, String classifierName, Verdict verdict, String description, String errorMessage) {
        try {
            if (Verdict.ERROR == verdict) {
                errorDetails.put(classifierName, errorMessage);
            } else {
                scanResults.put(classifierName, verdict);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null resultList keeps the previous list, so a later verdict that carries no list does not
     * erase one already reported.
     */
    public void addListResult(String scanType, String classifierName, Verdict verdict, String description, String errorMessage, JSONArray resultList) {
        if (resultList != null) {
            this.malwareList = resultList;
        }
        try {
            if (Verdict.ERROR == verdict) {
                errorDetails.put(classifierName, errorMessage);
            } else {
                scanResults.put(classifierName, verdict);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addHygieneResult(String scanType, String classifierName, Verdict verdict, String description, String errorMessage, JSONObject hygieneResult) {
        if (hygieneResult != null) {
            this.hygieneResult = hygieneResult;
        }
        try {
            if (Verdict.ERROR == verdict) {
                errorDetails.put(classifierName, errorMessage);
            } else {
                scanResults.put(classifierName, verdict);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With mergeWithStored, the in-memory list is first replaced by the stored one. A non-empty
     * stored list gets apkInfo appended and saved unless an entry's "package" already equals
     * packageName; for example, stored [a] plus b saves [a, b], while stored [a] plus a saves
     * nothing. An empty or missing stored list falls through to a plain append. Without merging,
     * apkInfo is appended to this instance's list and that list overwrites the stored MalwareApks,
     * with no duplicate check.
     */
    public void addMalwareApk(String packageName, JSONObject apkInfo, boolean mergeWithStored) {
        JSONArray target = null;
        if (mergeWithStored) {
            malwareApks = DeviceHealthStore.getMalwareList(context);
            if (malwareApks == null || malwareApks.length() <= 0) {
                malwareApks = new JSONArray();
            } else {
                // an apk already stored is not added again
                for (int i = 0; i < malwareApks.length(); i++) {
                    try {
                        String storedPackage = malwareApks.getJSONObject(i).getString("package");
                        if (storedPackage != null && storedPackage.equals(packageName)) {
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                malwareApks.put(apkInfo);
                DeviceHealthStore.putJsonArray(context, "MalwareApks", malwareApks);
                return;
            }

        }
        JSONArray current = this.malwareApks;
        if (current != null) {
            target = current;
        }
        target.put(apkInfo);

        DeviceHealthStore.putJsonArray(context, "MalwareApks", malwareApks);

    }

    public JSONObject getScanResults() {
        return this.scanResults;
    }

    public void addAccessPointResult(String scanType, String classifierName, Verdict verdict, String description, String errorMessage, JSONObject accessPointResult) {
        if (accessPointResult != null) {
            this.accessPointResult = accessPointResult;
        }
        try {
            if (Verdict.ERROR == verdict) {
                errorDetails.put(classifierName, errorMessage);
            } else {
                scanResults.put(classifierName, verdict);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getErrorDetails() {
        return this.errorDetails;
    }

    public JSONObject getHygieneResult() {
        return this.hygieneResult;
    }

    public JSONObject getAccessPointResult() {
        return this.accessPointResult;
    }

    public JSONArray getMalwareList() {
        return this.malwareList;
    }
}
