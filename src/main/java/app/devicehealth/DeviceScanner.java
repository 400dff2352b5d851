/*
 * Runs device-health scans through a classifier engine and turns the verdicts into a flat JSON
 * report. scan, scanPackage and startMalwareScan queue jobs for installed apps, the network, the
 * Wi-Fi access point and the device on the engine, and list each job in tasks. The engine reports
 * back through onJobFinished or onJobCancelled. When the last listed job leaves tasks, a
 * background thread builds the report and summary from the shared ScanResults, replaces that
 * object, shuts the engine down and hands the output to the one-shot callback. The engine is
 * created lazily by initEngine and nulled by a successful shutdownEngine, so a later scan
 * initializes it again.
 */
package app.devicehealth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.classifier.ClassifierException;
import app.classifier.ClassifierFactory;
import app.classifier.ClassifierStore;
import app.classifier.JobParameters;
import app.push2.VipException;
import malwarescan.ApkScanJob;
import malwarescan.ScanResult2;
import malwarescan.ScanResultListener;
import apk.submit.FileRecord;
import apk.submit.IndexedRecord;

public class DeviceScanner {
    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static DeviceScanner instance;
    /**
     * Jobs handed to the engine that have not yet finished or been cancelled. It is also the lock
     * every queueing and removal path holds, and its becoming empty is what triggers the final
     * report.
     */
    private final ArrayList tasks;
    /**
     * Collects verdicts, errors and detail objects from running jobs. It is replaced with a fresh
     * object after each completed scan, so a reference kept across scans still points at the old
     * results.
     */
    public  ScanResults results;
    /**
     * Null until initEngine succeeds and again after shutdownEngine; scan and scanPackage test it
     * to decide whether to initialize.
     */
    private ClassifierStore engine;
    private Context context;
    /**
     * Receives the report once; notifyIfIdle clears it before calling, so a second idle
     * notification cannot deliver to it again.
     */
    private ScanResultCallback callback;
    /**
     * Set only by startMalwareScan. When that scan completes, notifyIfIdle marks malware scanning
     * as enabled, reports ENABLED to this listener and then clears it.
     */
    private ScanResultListener enableCallback;

    /**
     * Private, so instances come only from getInstance; it starts with an empty task list and
     * empty results.
     */
    private DeviceScanner(Context context)
    {
        this.context = context;
        results = new ScanResults(context);
        tasks = new ArrayList();
    }

    /**
     * Maps the verdict object (classifier name to verdict) into report flags. For most checks, a
     * value equal to "good" (ignoring case) writes the flag as "false", and "bad" writes "true"
     * and marks the device affected. Any other value, including the empty string optString returns
     * for a missing key, leaves the flag out. For example, {"LockScreen":"BAD","KRACK":"good"}
     * yields passcodeDisabled "true", krackVulnerabilityDetected "false" and affected "true". A
     * null input returns an empty object, and a JSONException stops filling and returns what was
     * built so far.
     */
    JSONObject buildReport(JSONObject scan) {
        JSONObject jsonObject = new JSONObject();
        if (scan != null) {
            try {
                jsonObject.put("os", "Android");
                jsonObject.put("osVersion", Build.VERSION.RELEASE);
                String accountKey = "accountID";
                String deviceKey = "deviceID";
                boolean affected = false;
                // Account and device IDs from the store are copied only when non-empty, so the
                // report omits them rather than carrying blanks.
                String account = DeviceHealthStore.getString(context, accountKey);
                if (account != null && !account.isEmpty()) {
                    jsonObject.put(accountKey, account);
                }
                String deviceID = DeviceHealthStore.getString(context, deviceKey);
                if (deviceID != null && !deviceID.isEmpty()) {
                    jsonObject.put(deviceKey, deviceID);
                }

                String rooted = scan.optString("DeviceRooted");
                if (rooted == null || !rooted.equalsIgnoreCase("good")) {
                    if (rooted != null && rooted.equalsIgnoreCase("bad")) {
                        jsonObject.put("rootDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("rootDetected", "false");
                }
                String lockScreen = scan.optString("LockScreen");
                if (lockScreen == null || !lockScreen.equalsIgnoreCase("good")) {
                    if (lockScreen != null && lockScreen.equalsIgnoreCase("bad")) {
                        jsonObject.put("passcodeDisabled", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("passcodeDisabled", "false");
                }
                String storageEncryption = scan.optString("StorageEncryption");
                if (storageEncryption == null || !storageEncryption.equalsIgnoreCase("good")) {
                    if (storageEncryption != null && storageEncryption.equalsIgnoreCase("bad")) {
                        jsonObject.put("storageEncryptionDisabled", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("storageEncryptionDisabled", "false");
                }
                String developerOption = scan.optString("DeveloperOption");
                if (developerOption == null || !developerOption.equalsIgnoreCase("good")) {
                    if (developerOption != null && developerOption.equalsIgnoreCase("bad")) {
                        jsonObject.put("developerOptionEnabled", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("developerOptionEnabled", "false");
                }
                String unknownSources = scan.optString("UnknownSources");
                if (unknownSources == null || !unknownSources.equalsIgnoreCase("good")) {
                    if (unknownSources != null && unknownSources.equalsIgnoreCase("bad")) {
                        jsonObject.put("unknownSourcesEnabled", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("unknownSourcesEnabled", "false");
                }
                String krack = scan.optString("KRACK");
                if (krack == null || !krack.equalsIgnoreCase("good")) {
                    if (krack != null && krack.equalsIgnoreCase("bad")) {
                        jsonObject.put("krackVulnerabilityDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("krackVulnerabilityDetected", "false");
                }
                String untrustedCertificate = scan.optString("UntrustedCertificate");
                if (untrustedCertificate == null || !untrustedCertificate.equalsIgnoreCase("good")) {
                    if (untrustedCertificate != null && untrustedCertificate.equalsIgnoreCase("bad")) {
                        jsonObject.put("untrustedCertificateDetected", "true");
                        // The untrusted-certificate check also attaches the list last kept by
                        // ScanResults.addListResult, but only when that list holds at least one
                        // entry.
                        JSONArray malwareList = results.getMalwareList();
                        if (malwareList != null && malwareList.length() > 0) {
                            jsonObject.put("untrustedCertificateList", malwareList);
                        }
                        affected = true;
                    }
                } else {
                    jsonObject.put("untrustedCertificateDetected", "false");
                }
                String safetynet = scan.optString("SafetyNet");
                if (safetynet == null || !safetynet.equalsIgnoreCase("good")) {
                    if (safetynet != null && safetynet.equalsIgnoreCase("bad")) {
                        jsonObject.put("safetyNetCheck", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("safetyNetCheck", "false");
                }
                String karma = scan.optString("Karma");
                if (karma == null || !karma.equalsIgnoreCase("good")) {
                    if (karma != null && karma.equalsIgnoreCase("bad")) {
                        jsonObject.put("karmaDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("karmaDetected", "false");
                }
                String arspoof = scan.optString("ARPSpoofing");
                if (arspoof == null || !arspoof.equalsIgnoreCase("good")) {
                    if (arspoof != null && arspoof.equalsIgnoreCase("bad")) {
                        jsonObject.put("arpSpoofingDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("arpSpoofingDetected", "false");
                }
                String sslStrip = scan.optString("SSLStrip");
                if (sslStrip == null || !sslStrip.equalsIgnoreCase("good")) {
                    if (sslStrip != null && sslStrip.equalsIgnoreCase("bad")) {
                        jsonObject.put("sslStripDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("sslStripDetected", "false");
                }
                String sslMitm = scan.optString("SSLMITM");
                if (sslMitm == null || !sslMitm.equalsIgnoreCase("good")) {
                    if (sslMitm != null && sslMitm.equalsIgnoreCase("bad")) {
                        jsonObject.put("sslMITMDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("sslMITMDetected", "false");
                }
                String contentTamper = scan.optString("ContentTamper");
                if (contentTamper == null || !contentTamper.equalsIgnoreCase("good")) {
                    if (contentTamper != null && contentTamper.equalsIgnoreCase("bad")) {
                        jsonObject.put("contentTamperDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("contentTamperDetected", "false");
                }
                String usbDebug = scan.optString("USBDebug");
                if (usbDebug == null || !usbDebug.equalsIgnoreCase("good")) {
                    if (usbDebug != null && usbDebug.equalsIgnoreCase("bad")) {
                        jsonObject.put("usbDebugEnabled", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("usbDebugEnabled", "false");
                }
                String dnsspoof = scan.optString("DNSSpoof");
                if (dnsspoof == null || !dnsspoof.equalsIgnoreCase("good")) {
                    if (dnsspoof != null && dnsspoof.equalsIgnoreCase("bad")) {
                        jsonObject.put("dnsSpoofDetected", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("dnsSpoofDetected", "false");
                }
                String touchid = scan.optString("TouchIDSafety");
                if (touchid == null || !touchid.equalsIgnoreCase("good")) {
                    if (touchid != null && touchid.equalsIgnoreCase("bad")) {
                        jsonObject.put("touchIDDisabled", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("touchIDDisabled", "false");
                }
                String ostamper = scan.optString("OSTamper");
                if (ostamper == null || !ostamper.equalsIgnoreCase("good")) {
                    if (ostamper != null && ostamper.equalsIgnoreCase("bad")) {
                        jsonObject.put("osTamper", "true");
                        affected = true;
                    }
                } else {
                    jsonObject.put("osTamper", "false");
                }
                // When a job stored a hygiene detail object, that object is written whole and the
                // verdict is not examined, so affected is not raised on that path. Only without
                // the object do "good" and "bad" map to "false" and "true", with "bad" marking the
                // device affected.
                String devicehygiene = scan.optString("DeviceHygiene");
                if (devicehygiene != null && !devicehygiene.isEmpty()) {
                    JSONObject hygieneResult = results.getHygieneResult();
                    if (hygieneResult != null) {
                        jsonObject.put("deviceHygiene", hygieneResult);
                    } else if (devicehygiene.equalsIgnoreCase("good")) {
                        jsonObject.put("deviceHygiene", "false");
                    } else if (devicehygiene.equalsIgnoreCase("bad")) {
                        jsonObject.put("deviceHygiene", "true");
                        affected = true;
                    }
                }
                // Same rule as hygiene, but the detail object goes under apReputation while the
                // fallback flag is accessPointRisky.
                String apReputation = scan.optString("AccessPoint");
                if (apReputation != null && !apReputation.isEmpty()) {
                    JSONObject accessPointResult = results.getAccessPointResult();
                    if (accessPointResult != null) {
                        jsonObject.put("apReputation", accessPointResult);
                    } else if (apReputation.equalsIgnoreCase("good")) {
                        jsonObject.put("accessPointRisky", "false");
                    } else if (apReputation.equalsIgnoreCase("bad")) {
                        jsonObject.put("accessPointRisky", "true");
                        affected = true;
                    }
                }
                // Both branches read malware findings from the stored list, so apps flagged by an
                // earlier scan keep the report affected until that stored list changes. Only the
                // enabled branch also makes sure a live update is scheduled.
                if (isMalwareScanEnabled(context)) {
                    JSONArray malwareList2 = DeviceHealthStore.getMalwareList(context);
                    if (malwareList2 != null && malwareList2.length() > 0) {
                        jsonObject.put("malwareDetected", "true");
                        jsonObject.put("malwareList", malwareList2);
                        affected = true;
                    } else {
                        jsonObject.put("malwareDetected", "false");
                    }
                    if (!DeviceHealthStore.isLiveUpdateScheduled(context)) {
                        DeviceHealthStore.scheduleLiveUpdate(context);
                    }
                } else {
                    JSONArray malwareList3 = DeviceHealthStore.getMalwareList(context);
                    if (malwareList3 != null && malwareList3.length() > 0) {
                        jsonObject.put("malwareDetected", "true");
                        jsonObject.put("malwareList", malwareList3);
                        affected = true;
                    } else {
                        jsonObject.put("malwareDetected", "false");
                    }
                }
                // DisableMalwareScan takes precedence over EnableMalwareScan; when scanning is
                // enabled, no malwareDetection key is written.
                if (DeviceHealthStore.getBoolean(context, "DisableMalwareScan")) {
                    jsonObject.put("malwareDetection", "disabled");
                } else if (!isMalwareScanEnabled(context)) {
                    jsonObject.put("malwareDetection", "Not enabled");
                }
                // affected is written as the string "true" or "false", like the flags above.
                if (affected) {
                    jsonObject.put("affected", "true");
                } else {
                    jsonObject.put("affected", "false");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Creates the singleton on first use and then points it at the caller's context on every call,
     * so later work uses the most recently passed context. The ScanResults already held keeps the
     * context it was built with.
     */
    public static DeviceScanner getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceScanner(context);
        }
        DeviceScanner res = instance;
        res.context = context;
        return res;
    }

    /**
     * Builds scan records for non-system apps. A non-empty packageName is looked up with its
     * permissions; if the lookup throws, or no name is given, every installed package is used
     * instead. A named package that is a system app therefore yields an empty list, not the full
     * set. Each record stores the APK path at index 1, the PackageInfo at 3 and the package name
     * at 4.
     */
    private List getPackages(String packageName) {
        ArrayList records = new ArrayList();
        List<PackageInfo> packages = null;
        if (packageName != null && !packageName.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                packages = new ArrayList<>();
                packages.add(packageInfo);
            } catch (Exception e) {
                // unknown package: fall back to every installed package
            }
        }
        if (packages == null) {
            packages = context.getPackageManager().getInstalledPackages(0);
        }
        for (PackageInfo packageInfo : packages) {
            // skip system apps
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                InstalledAppRecord healthInstance = new InstalledAppRecord();
                healthInstance.set(1, packageInfo.applicationInfo.publicSourceDir);
                healthInstance.set(3, packageInfo);
                healthInstance.set(4, packageInfo.packageName);
                records.add(healthInstance);
            }
        }
        return records;
    }

    /**
     * Builds the error summary from the per-classifier error messages collected by ScanResults.
     * Keys are renamed to the report's names and each message is copied as is; missing or empty
     * messages are left out. Unlike buildReport, no affected flag is computed, and the values are
     * messages, not booleans. TouchIDSafety maps to touchIDSafety here, whereas buildReport uses
     * touchIDDisabled.
     */
    private JSONObject buildSummary(JSONObject errors) {
        JSONObject jsonObject = new JSONObject();
        if (errors != null) {
            try {
                String rootedKey = "DeviceRooted";
                String rooted = errors.optString(rootedKey);
                if (!(rooted == null || rooted.isEmpty())) {
                    jsonObject.put("rootDetected", rooted);
                }
                String lockScreenKey = "LockScreen";
                String lockScreen = errors.optString(lockScreenKey);
                if (!(lockScreen == null || lockScreen.isEmpty())) {
                    jsonObject.put("passcodeDisabled", lockScreen);
                }
                String storageEncryptionKey = "StorageEncryption";
                String storageEncryption = errors.optString(storageEncryptionKey);
                if (!(storageEncryption == null || storageEncryption.isEmpty())) {
                    jsonObject.put("storageEncryptionDisabled", storageEncryption);
                }
                String developerOption = errors.optString("DeveloperOption");
                if (!(developerOption == null || developerOption.isEmpty())) {
                    jsonObject.put("developerOptionEnabled", developerOption);
                }
                String unknownSources = errors.optString("UnknownSources");
                if (!(unknownSources == null || unknownSources.isEmpty())) {
                    jsonObject.put("unknownSourcesEnabled", unknownSources);
                }
                String krack = errors.optString("KRACK");
                if (!(krack == null || krack.isEmpty())) {
                    jsonObject.put("krackVulnerabilityDetected", krack);
                }
                String untrustedCertificate = errors.optString("UntrustedCertificate");
                if (!(untrustedCertificate == null || untrustedCertificate.isEmpty())) {
                    jsonObject.put("untrustedCertificateDetected", untrustedCertificate);
                }
                String safetynet = errors.optString("SafetyNet");
                if (!(safetynet == null || safetynet.isEmpty())) {
                    jsonObject.put("safetyNetCheck", safetynet);
                }
                String karma = errors.optString("Karma");
                if (!(karma == null || karma.isEmpty())) {
                    jsonObject.put("karmaDetected", karma);
                }
                String arspoof = errors.optString("ARPSpoofing");
                if (!(arspoof == null || arspoof.isEmpty())) {
                    jsonObject.put("arpSpoofingDetected", arspoof);
                }
                String sslStrip = errors.optString("SSLStrip");
                if (!(sslStrip == null || sslStrip.isEmpty())) {
                    jsonObject.put("sslStripDetected", sslStrip);
                }
                String sslMitm = errors.optString("SSLMITM");
                if (!(sslMitm == null || sslMitm.isEmpty())) {
                    jsonObject.put("sslMITMDetected", sslMitm);
                }
                String contentTamper = errors.optString("ContentTamper");
                if (!(contentTamper == null || contentTamper.isEmpty())) {
                    jsonObject.put("contentTamperDetected", contentTamper);
                }
                String usbDebug = errors.optString("USBDebug");
                if (!(usbDebug == null || usbDebug.isEmpty())) {
                    jsonObject.put("usbDebugEnabled", usbDebug);
                }
                String dnsspoof = errors.optString("DNSSpoof");
                if (!(dnsspoof == null || dnsspoof.isEmpty())) {
                    jsonObject.put("dnsSpoofDetected", dnsspoof);
                }
                String touchid = errors.optString("TouchIDSafety");
                if (!(touchid == null || touchid.isEmpty())) {
                    jsonObject.put("touchIDSafety", touchid);
                }
                String ostamper = errors.optString("OSTamper");
                if (!(ostamper == null || ostamper.isEmpty())) {
                    jsonObject.put("osTamper", ostamper);
                }
                // When a hygiene detail object is present, its JSON text replaces the error
                // message.
                String devicehygiene = errors.optString("DeviceHygiene");
                if (devicehygiene != null && !devicehygiene.isEmpty()) {
                    JSONObject hygieneResult = results.getHygieneResult();
                    if (hygieneResult != null) {
                        jsonObject.put("deviceHygiene", hygieneResult.toString());
                    } else {
                        jsonObject.put("deviceHygiene", devicehygiene);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * True only when EnableMalwareScan is set and DisableMalwareScan is not; for example, both set
     * gives false.
     */
    private boolean isMalwareScanEnabled(Context context) {
        return DeviceHealthStore.getBoolean(context, "EnableMalwareScan") && !DeviceHealthStore.getBoolean(context, "DisableMalwareScan");
    }

    /**
     * Queues one APK job per non-system installed app. If the job's parameters follow
     * ScanParameters, the two "scan" calls leave "security performance". A job whose submission
     * throws is never listed in tasks; its error goes to results.lastError instead.
     */
    private void scanInstalledApks() {
        for (FileRecord task : (List<FileRecord>) getPackages(null)) {
            ScanJob job = new ApkScanJob(this, false);
            JobParameters parameters = job.getParameters();
            parameters.setParameter("type", "apk");
            parameters.setParameter("scan", "security");
            parameters.setParameter("scan", "performance");
            job.setResult(task);
            try {
                // runJob and the add sit in one block on tasks, so a finish callback from another
                // thread waits for the lock and then finds the job to remove.
                synchronized (tasks) {
                    engine.runJob(job);
                    tasks.add(job);
                }
            } catch (ClassifierException e) {
                e.printStackTrace();
                results.onError(parameters.getParameter("type"), job.describeResult(), e);
            }
        }
    }

    /**
     * Queues the network security job with the Karma classifier excluded; a submission failure is
     * recorded in results rather than thrown.
     */
    private void scanNetwork() {
        ScanJob job = new ScanJob(this);
        JobParameters parameters = job.getParameters();
        parameters.setParameter("type", "network");
        parameters.setParameter("scan", "security");
        parameters.setParameter("exclude_classifier", "Karma");
        try {
            synchronized (tasks) {
                engine.runJob(job);
                tasks.add(job);
            }
        } catch (ClassifierException e) {
            results.onError(parameters.getParameter("type"), job.describeResult(), e);
        }
    }

    /**
     * Queues the device security job; a submission failure is recorded in results, not thrown.
     */
    private void scanDevice() {
        ScanJob job = new ScanJob(this);
        JobParameters parameters = job.getParameters();
        parameters.setParameter("type", "device");
        parameters.setParameter("scan", "security");
        try {
            synchronized (tasks) {
                engine.runJob(job);
                tasks.add(job);
            }
        } catch (ClassifierException e) {
            results.onError(parameters.getParameter("type"), job.describeResult(), e);
        }
    }

    /**
     * Queues an access-point reputation job for the connected Wi-Fi network, but only when the
     * stored network state is 2; other states queue nothing. The record holds the SSID at index 1,
     * the BSSID at 2 and the current time in milliseconds at 10000.
     */
    private void scanWifi() {
        if (DeviceHealthStore.getNetworkState(context) == 2) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            String ssid = connectionInfo.getSSID();
            String bssid = connectionInfo.getBSSID();

            IndexedRecord dataRecord = new AccessPointRecord();
            dataRecord.set(1, ssid);
            dataRecord.set(2, bssid);
            dataRecord.set(10000, System.currentTimeMillis());

            ScanJob scanJob = new ScanJob(this);
            JobParameters parameters = scanJob.getParameters();
            parameters.setParameter("type", "network");
            parameters.setParameter("scan", "reputation");
            scanJob.setResult(dataRecord);
            try {
                synchronized (this.tasks) {
                    engine.runJob(scanJob);
                    tasks.add(scanJob);
                }
            } catch (ClassifierException e) {
                results.onError(parameters.getParameter("type"), scanJob.describeResult(), e);
            }
        }
    }

    /**
     * Acts only once tasks is empty, and does the report work on a new thread, away from the
     * caller's lock. It reads the results, then discards them and shuts the engine down before
     * calling back. The callback thus sees the finished report, while the next scan starts from
     * fresh results and a new engine.
     */
    private void notifyIfIdle() {
        if (tasks.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject report = buildReport(results.getScanResults());
                    JSONObject summary = buildSummary(results.getErrorDetails());
                    results.reset();
                    results = new ScanResults(context);
                    shutdownEngine(false);
                    if (callback != null) {
                        // Copying and clearing the field before onResult means a callback that
                        // starts another scan installs its own callback without it being wiped
                        // afterwards.
                        ScanResultCallback done = callback;
                        callback = null;
                        done.onResult(report, summary);
                    }
                    if (enableCallback != null) {
                        // Completion of a startMalwareScan run turns malware scanning on: the scan
                        // time is stored, and the enable and disable flags are set to the values
                        // isMalwareScanEnabled checks for.
                        DeviceHealthStore.putLong(DeviceScanner.this.context, "LastAppScanTime", System.currentTimeMillis());
                        DeviceHealthStore.putBoolean(context, "EnableMalwareScan", true);
                        DeviceHealthStore.putBoolean(context, "DisableMalwareScan", false);
                        enableCallback.onStatusChanged(ScanResult2.ENABLED, null);
                        enableCallback = null;
                    }
                }
            }).start();
        }

    }

    /**
     * Obtains the classifier store and points it at a StarLibStorage directory under the app's
     * files directory, creating the directory if absent. The key gets the stored account ID
     * appended when one is set, so each account gives a different key. A failure of this setup is
     * wrapped in VipException. Synchronized, so concurrent callers initialize one at a time.
     */
    public synchronized void initEngine() throws VipException
    {

        try {
            String key = "YOUR_STORAGE_KEY";
            engine = ClassifierFactory.getClassifierStore(context);
            File file = new File(context.getFilesDir(), "StarLibStorage");
            if (!file.exists()) file.mkdirs();

            String accountID = DeviceHealthStore.getString(context, "accountID");
            if (accountID != null && !accountID.isEmpty())
                key += accountID;

            engine.updateEntry(file.getAbsolutePath(), key);

            try {
                // If the results of getResultsSince(2L) name the Europa classifier, it is removed;
                // an exception in this step is only logged and does not stop initialization.
                if (engine.getResultsSince(2L).contains("Europa")) {
                    engine.removeClassifier("Europa");
                }
            } catch (ClassifierException e){
                e.printStackTrace();
            }

        } catch (ClassifierException e) {
            e.printStackTrace();
            throw new VipException(VipException.ErrorCode.E_DEVICE_HYGIENE_GENERAL_FAILED, e);
        }
    }

    // mode bits: 8 = installed apps, 4 = network, 2 = device, 1 = device and network
    public void scan(int mode, ScanResultCallback callback) throws VipException {
        // Initializes the engine if needed, then queues jobs for each set mode bit while holding
        // tasks. For mode 12 (8|4), that is one APK job per non-system app plus the network and
        // Wi-Fi jobs. Results arrive later through onJobFinished, and the callback gets the report
        // from notifyIfIdle.
        if (engine == null)
            initEngine();

        synchronized (tasks) {
        // Stored before any job is queued, so a job that finishes early still finds the callback.
        this.callback = callback;
        if ((mode & 8) != 0) scanInstalledApks();
        if ((mode & 4) != 0) {
            scanNetwork();
            try {
                // A Wi-Fi failure of any kind is only logged, so the remaining scans still run.
                scanWifi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ((mode & 2) != 0) scanDevice();
        // Bit 1 queues the device, network and Wi-Fi jobs in one step.
        if ((mode & 1) != 0) {
            scanDevice();
            scanNetwork();
            try {
                scanWifi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        synchronized (tasks) {
            try {
                // When no job is pending and a submission error was recorded, the caller is told
                // through onError, since no pending job remains to trigger notifyIfIdle.
                if (tasks.size() == 0 && callback != null && results.lastError != null)
                    callback.onError(new VipException(VipException.ErrorCode.E_DEVICE_HYGIENE_GENERAL_FAILED, results.lastError));
                // Results are also discarded when nothing is pending, so errors from this run do
                // not carry into the next one.
                if (tasks.size() == 0) {
                    results.reset();
                    results = new ScanResults(context);
                }
                // clearAll runs after every scan call; if it throws, the pending list is emptied
                // and the failure is rethrown as VipException.
                engine.clearAll();
            } catch (ClassifierException e) {
                tasks.clear();
                e.printStackTrace();
                throw new VipException(VipException.ErrorCode.E_DEVICE_HYGIENE_GENERAL_FAILED, e);
            }
        }
        }

    }

    /**
     * Scans one package, or every non-system app when the name is empty or unknown. The ApkScanJob
     * flag is true only when getPackages returned exactly one record, and false for a list of
     * several apps. Each job is submitted, listed and followed by engine.clearAll under the tasks
     * lock. No callback is set here, so completion only reaches a callback already stored by scan,
     * if any. If the engine cannot be initialized, the call logs and returns.
     */
    public void scanPackage(String packageName) {
        ScanJob job;
        if (engine == null) {
            try {
                initEngine();
            } catch (VipException e) {
                e.printStackTrace();
                return;
            }
        }
        List records = getPackages(packageName);
        Iterator it = records.iterator();

        while (it.hasNext()) {
            FileRecord fileRecord = (FileRecord) it.next();
            if (records.size() > 1) {
                job = new ApkScanJob(this, false);
            } else {
                job = new ApkScanJob(this, true);
            }
            JobParameters parameters = job.getParameters();
            parameters.setParameter("type", "apk");
            parameters.setParameter("scan", "security");
            parameters.setParameter("scan", "performance");
            job.setResult(fileRecord);
            try {
                synchronized (tasks) {
                    engine.runJob(job);
                    tasks.add(job);
                    engine.clearAll();
                }
            } catch (ClassifierException e) {
                results.onError(parameters.getParameter("type"), job.describeResult(), e);
            }
        }

    }

    /**
     * Called when a job ends. Removing it and checking for idle under the same lock lets the
     * removal that empties the list start the report thread.
     */
    public synchronized void onJobFinished(ScanJob scanJob) {
        synchronized (tasks) {
            tasks.remove(scanJob);
            scanJob.getParameters();
            notifyIfIdle();
        }
    }

    /**
     * Scans installed apps only, with no report callback. enableCallback is set first so that the
     * completing notifyIfIdle turns malware scanning on and reports ENABLED.
     */
    public void startMalwareScan(ScanResultListener scanResultListener) throws VipException {
        enableCallback = scanResultListener;
        scan(8, null);
    }

    /**
     * Passes killProcess to the engine's setEnabled and drops the engine so the next scan
     * initializes a new one; if setEnabled throws, the old engine reference is kept.
     */
    public void shutdownEngine(boolean killProcess) {
        try {
            engine.setEnabled(killProcess);
            engine = null;
        } catch (ClassifierException e) {
            e.printStackTrace();
        }
    }

    public synchronized ClassifierStore getEngine() {
        return this.engine;
    }

    /**
     * Same bookkeeping as onJobFinished, so a cancelled job also counts toward completion and can
     * trigger the report.
     */
    public synchronized void onJobCancelled(ScanJob scanJob) {
        synchronized (tasks) {
            tasks.remove(scanJob);
            scanJob.getParameters();
            notifyIfIdle();
        }
    }

    /**
     * Number of jobs still pending; it reaches zero once every queued job has finished or been
     * cancelled.
     */
    public int getTaskCount() {
        ArrayList taskList = tasks;
        if (taskList != null) {
            return taskList.size();
        }
        return 0;
    }
}
