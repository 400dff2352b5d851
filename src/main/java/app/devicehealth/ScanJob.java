/*
 * Turns the classifier results of one scan job into report entries on the parent DeviceScanner,
 * then tells the scanner the job has ended. onSuccess reads the job's "type" parameter and builds
 * JSON payloads per classifier: device hygiene fields, subject names of untrusted CA certificates,
 * or access point reputation text. It then derives a Verdict from each result's status and class
 * and routes the entry to the add method that matches the classifier name. onFailure reports each
 * result through the plain addResult path. Success ends with onJobFinished and failure with
 * onJobCancelled.
 */
package app.devicehealth;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.classifier.ClassifierResult;
import app.classifier.Job;
import app.classifier.JobParameters;
import app.records.ReputationQuery;
import apk.submit.IndexedRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanJob implements Job {
    /**
     * Each construction takes the current counter value as its id and advances the counter, so ids
     * follow creation order starting at 0.
     */
    private static long nextId;       // All Jobs have a unique, sequential numeric id
    private long instanceId = nextId++;

    private Object result;            // Per-Job data may be attached for use by the caller

    /**
     * Backs getParameters(); its "type" parameter selects between the device and network branches
     * in onSuccess.
     */
    protected ScanParameters config = new ScanParameters();

    // Each Job returns its results to the parent scanner.
    protected DeviceScanner reporter;

    public ScanJob(DeviceScanner deviceScanner) {
        this.reporter = deviceScanner;
    }

    @Override
    public void onSuccess(List<ClassifierResult> results) {
        // Read once and passed to every report call; if it is neither "device" nor "network", no
        // payloads are built and payload-carrying report calls receive null.
        String scanType = getParameters().getParameter("type");

        // Payloads are kept across results and handed to the matching report call.
        JSONObject jsonPayloadObj = null;
        JSONArray jsonPayloadArray = null;
        JSONObject apPayloadObj = null;

        // loop over results
        for (ClassifierResult result : results) {
            String classifierName;

            // Inside this loop `result` is the list element, which shadows the attached-object
            // field read by getTag().
            try {
                classifierName = result.name();

                // Device scan: collect the DeviceHygiene and UntrustedCertificate payloads.
                if ("device".equals(getParameters().getParameter("type"))) {
                    if (classifierName.equalsIgnoreCase("DeviceHygiene")) {
                        // Keys 1 to 4 are read into osVersion, androidPlatform, needUpgrade and
                        // vul. A missing key 3 fails unboxing and a null vul fails Arrays.asList,
                        // and either exception lands in the outer catch, so this result is
                        // skipped.
                        Map payloadMap = (Map<Integer, Object>) result.getAttribute("payload");
                        if (payloadMap != null) {
                            boolean needUpgrade = (Boolean) payloadMap.get(3);
                            String androidPlatform = (String) payloadMap.get(2);
                            String osVersion = (String) payloadMap.get(1);
                            String[] vul = (String[]) payloadMap.get(4);

                            // create JSONObject
                            jsonPayloadObj = new JSONObject();

                            try {
                                // The flag is stored as the text "true" or "false", not as a JSON
                                // boolean; only JSONException is caught here.
                                jsonPayloadObj.put("needUpgrade", needUpgrade ? "true" : "false");
                                jsonPayloadObj.put("deviceModel", androidPlatform);
                                jsonPayloadObj.put("vulnerabilities", new JSONArray(Arrays.asList(vul)));
                            } catch (JSONException e) {
                                // ignored: the payload is reported as far as it was filled
                            }
                        }
                    } else if (classifierName.equalsIgnoreCase("UntrustedCertificate")) {
                        // Each element is taken as an alias, the Android CA store is loaded and
                        // queried for it, and that certificate's subject DN text is appended, so
                        // two aliases give a two-entry array. An alias with no certificate leaves
                        // cert1 null, and the resulting exception skips the whole result.
                        ArrayList payloadArray = (ArrayList) result.getAttribute("payload");
                        if (payloadArray != null && payloadArray.size() > 0) {
                            jsonPayloadArray = new JSONArray();
                            for (Object o : payloadArray) {
                                String alias = (String) o;
                                KeyStore ks = KeyStore.getInstance("AndroidCAStore");
                                ks.load(null, null);
                                X509Certificate cert1 = (X509Certificate) ks.getCertificate(alias);

                                jsonPayloadArray.put(cert1.getSubjectDN().toString());
                            }
                        }
                    }
                } // AccessPoint reputation analysis part
                else if ("network".equals(getParameters().getParameter("type")) &&
                        classifierName.equalsIgnoreCase("AccessPoint")) {
                    try {
                        // Only status 0 builds the payload, with fields 22 and 24 turned into
                        // words by describeRating and describeEncryption. Any exception here is
                        // printed and the result is still reported below.
                        if (result.getStatus() == 0) {
                            IndexedRecord rpq = (ReputationQuery) result.getAttribute("payload");
                            if (rpq != null) {
                                apPayloadObj = new JSONObject();
                                if (rpq.get(22) != null) {
                                    Integer apReputationRating = (Integer) rpq.get(22);
                                    apPayloadObj.put("apReputationRating", describeRating(apReputationRating));
                                }
                                if (rpq.get(24) != null) {
                                    Integer apEncryption = (Integer) rpq.get(24);
                                    apPayloadObj.put("apEncyrptionLevel", describeEncryption(apEncryption));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // A result whose payload can't be read is not reported.
                e.printStackTrace();
                continue;
            }

            int status = 0;
            String comment = null;
            try {
                comment = (String) result.getAttribute("comment");
                status = result.getStatus();

                Verdict verdict;
                RiskLevel riskConfidence = RiskLevel.NONE;
                // Status 0 with isExpired() true takes the verdict from the "class" attribute,
                // other status-0 results are BAD, and any other status is ERROR. A null class or
                // confidence string makes the switch throw, which lands in the catch below and
                // drops this result's entry.
                if (status == 0) {
                    if (result.isExpired()) {
                        verdict = classify((String) result.getAttribute("class"));
                        riskConfidence = parseConfidence((String) result.getAttribute("confidence"));
                    } else {
                        verdict = Verdict.BAD;
                    }
                } else {
                    verdict = Verdict.ERROR;
                }

                // A successful AccessPoint result is always reported as GOOD.
                if (classifierName.equalsIgnoreCase("AccessPoint")) {
                    if (result.getStatus() == 0) {
                        verdict = Verdict.GOOD;
                        riskConfidence = RiskLevel.NONE;
                    }
                }
                // Names are compared ignoring case, so "devicehygiene" routes the same way; any
                // other classifier goes to addResult with its comment text instead of a payload.
                if (classifierName.equalsIgnoreCase("DeviceHygiene")) {
                    reporter.results.addHygieneResult(scanType, classifierName,
                            verdict, verdict.name(),
                            result.toString(), jsonPayloadObj);
                } else if (classifierName.equalsIgnoreCase("UntrustedCertificate")) {
                    reporter.results.addListResult(scanType, classifierName, verdict, verdict.name(),
                            result.toString(), jsonPayloadArray);
                } else if (classifierName.equalsIgnoreCase("AccessPoint")) {
                    reporter.results.addAccessPointResult(scanType, classifierName, verdict, verdict.name(),
                            result.toString(), apPayloadObj);
                } else {
                    reporter.results.addResult(scanType, classifierName, verdict, verdict.name(), comment);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Done with this Job; report it to the scanner.
        reporter.onJobFinished(this);
    }

    private String describeRating(Integer apReputationRating) {
        // Maps the four known codes to words and echoes anything else, so -50 gives "suspicious"
        // and 7 gives "INVALID RATING: 7". Callers check for null first, since switching on a null
        // Integer would throw.
        switch (apReputationRating) {
            case 110:
                return "trusted";
            case 0:
                return "unknown";
            case -50:
                return "suspicious";
            case -110:
                return "untrusted";
            default:
                return "INVALID RATING: " + apReputationRating;
        }
    }
    private String describeEncryption(Integer apEncryption) {
        // Same scheme as describeRating: 5, 0, -3 and -5 have names, and other values are returned
        // after an INVALID ENCRYPTION LEVEL prefix.
        switch (apEncryption) {
            case 5:
                return "strong";
            case 0:
                return "unknown";
            case -3:
                return "weak";
            case -5:
                return "noEncryption";
            default:
                return "INVALID ENCRYPTION LEVEL: " + apEncryption;
        }
    }
    /**
     * Called when a Scan (Job) routes back errors. Any result that can't be evaluated
     * is reported as a failure to run the job.
     */
    @Override
    public void onFailure(List<ClassifierResult> results) {
        try {
            String scanType = getParameters().getParameter("type");

            for (ClassifierResult result : results) {
                // loop over results
                String classifierName = result.name();

                try {
                    String comment = (String) result.getAttribute("comment");
                    int status = result.getStatus();
                    Verdict verdict;
                    // Same verdict rule as onSuccess, without the confidence lookup or the
                    // AccessPoint override.
                    if (status == 0) {
                        if (result.isExpired()) {
                            verdict = classify((String) result.getAttribute("class"));
                        } else {
                            verdict = Verdict.BAD;
                        }
                    } else {
                        verdict = Verdict.ERROR;
                    }

                    // Every result takes this path whatever its classifier name, with
                    // result.toString() as the entry text.
                    reporter.results.addResult(scanType, classifierName, verdict, verdict.name(), result.toString());

                } catch (Exception e) {
                    // If evaluating a result throws, an ERROR entry is still added, named by the
                    // attached object's text from describeResult(), or an empty name when nothing
                    // is attached.
                    e.printStackTrace();
                    reporter.results.addResult(getParameters().getParameter("type"),
                            describeResult(),
                            Verdict.ERROR, "FAILURE", "Stapler failed to do scan for this Job");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the outer catch, so the scanner hears of the cancellation even when reporting
        // threw.
        reporter.onJobCancelled(this);
    }


    @Override
    public long getJobId() {
        return instanceId;
    }

    @Override
    public JobParameters getParameters() {
        return config;
    }

    protected String describeResult() { // Describes the attached object, or "" if there is none
        Object result = getTag();
        if (result == null) {
            return "";
        } else {
            return result.toString();
        }
    }

    protected Verdict classify(String classStr) {
        // Matching is case-sensitive, so "positive" gives BAD but "Positive" falls to ERROR;
        // "negative" and "neutral" both give GOOD. A null argument makes the string switch throw.
        switch (classStr) { // Map the raw classifier class to a verdict
            case "positive":
                return Verdict.BAD;
            case "negative":
                return Verdict.GOOD;
            case "neutral":
                return Verdict.GOOD;
            default:
                return Verdict.ERROR;
        }
    }

    protected RiskLevel parseConfidence(String confidenceStr) {
        // Case-sensitive like classify: "high", "medium" and "low" map to their levels, anything
        // else to NONE, and null throws.
        switch (confidenceStr) {
            case "high":
                return RiskLevel.HIGH;
            case "medium":
                return RiskLevel.MEDIUM;
            case "low":
                return RiskLevel.LOW;
            default:
                return RiskLevel.NONE;
        }
    }

    /**
     *  Return data attached to this ScanJob by the caller.
     */
    @Override
    public Object getTag() {
        return result;
    }

    /** Attach an arbitrary object to this Job */
    public void setResult(Object r) {
        // Replaces any earlier attachment; getTag() and describeResult() read this value.
        this.result = r;
    }
}
