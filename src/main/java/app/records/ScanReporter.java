/*
 * Gathers per-access-point Wi-Fi telemetry on a background thread and hands it to
 * ApTelemetryCollector. run first applies optional ApTelemetry extra data from the configuration,
 * which can replace the traceroute destinations and the captive portal URL, then passes the result
 * and rating maps from the TelemetryCollector to collectTelemetry. That method derives a
 * collection key from the connected or a suspicious access point. Only when that key differs from
 * the one saved in PrefsStore does it write one verdict map per rated access point, adding a
 * traceroute when the connected SSID appears twice in the scan. The static fields are shared by
 * all instances and rewritten by each run.
 */
package app.records;

import app.logging.Logger2;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import apk.info.FileUtils;
import app.classifier.ClassifierException;
import app.common.ConfigException;
import apk.info.PrefsStore;
import query.QueryParams;
import cloudquery.QueryResponse;
import proto.ConfigProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScanReporter implements Runnable {
    private TelemetryCollector config;
    private PrefsStore storage;
    private WifiStateSnapshot wifiScanner;
    /**
     * Hosts tried in order by traceRoute; starts with two defaults and is replaced by the config
     * digest's value list in run when that list is non-empty.
     */
    private List traceDestinations;
    private final int minEntries = 2;
    private final int maxEntries = 3;
    /**
     * Preference key under which the last written collection key is saved, so the same key is not
     * collected twice in a row.
     */
    public static String collectionKeyPref = "ap_telemetry_per_collection_key";
    /**
     * Mutable and static: run overwrites it for every instance when the config digest carries a
     * value.
     */
    public static String captivePortalUrl = "http://connectivitycheck.gstatic.com/generate_204";
    /**
     * Reset before each access point in the write loop and set when that AP has an ApEvilTwin
     * feature rated untrusted or suspicious, or when a traceroute is taken; after the loop it
     * reflects the last AP processed.
     */
    public static boolean evilTwinSuspected = false;
    /**
     * Verdict labels written as the values of the per-category map passed to writeTelemetry.
     */
    private static String suspiciousVerdict = "suspicious";
    private static String untrustedVerdict = "untrusted";
    private static String trustedVerdict = "trusted";
    private static String unknownVerdict = "unknown";

    public ScanReporter(TelemetryCollector config) {
        this.traceDestinations = new ArrayList<String>() {
            {
                add("www.google.com");
                add("www.vendor.example");
            }
        };
        this.config = config;
        this.storage = PrefsStore.getInstance(config.context);
    }

    /**
     * Tries each destination in list order and returns the first traceroute that does not throw;
     * failures are logged and skipped, and null comes back when every attempt fails or the list is
     * empty.
     */
    private Object traceRoute() {
        for (String destination : (List<String>) this.traceDestinations) {
            try {
                return NetworkUtils.traceroute(destination);
            } catch (Exception ex) {
                Logger2.warn("Unable to traceroute to %s %s", destination, ex.getMessage());
            }
        }
        return null;
    }

    /**
     * The key is the hex SHA-256 of the SSID plus the BSSID and a label; the connected AP passes
     * no label while a rated AP appends its feature value, so the two routes give different keys
     * for the same AP.
     */
    private static String buildCollectionKey(String ssid, String bssid, String label) {
        return "ApTelemetry" + FileUtils.toHex(FileUtils.sha256Digest(ssid)) + bssid + label;
    }

    /**
     * Both maps share keys: parameterMap gives the query parameters (index 1 SSID, 2 BSSID, 5
     * capabilities) and ratingMap the response (index 22 rating, 23 feature list) for the same
     * access point.
     */
    private void collectTelemetry(Map parameterMap, Map ratingMap) {
        String collectionKey;
        List<String> typeGroups = this.config.scanData.ignoredSsids;
        // No configured categories means nothing to report, so the method returns before touching
        // the Wi-Fi state.
        if (typeGroups == null || typeGroups.isEmpty()) {
            return;
        }
        WifiStateSnapshot snapshot = this.config.scanData.wifiStateSnapshot;
        this.wifiScanner = snapshot;
        // Refreshes the shared snapshot first so the connected-AP check and hasRepeatedSsid see
        // current data.
        snapshot.refresh(this.config.context);
        WifiInfo currentWifiInfo = this.wifiScanner.wifiInfo;
        if (currentWifiInfo == null) {
            return;
        }
        Object traceResults = null;
        // The key comes from the connected AP, or else from the first AP rated suspicious (-50)
        Iterator iterator = ratingMap.entrySet().iterator();
        loop1:
        while (true) {
            if (!iterator.hasNext()) {
                collectionKey = null;
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            QueryParams params = (QueryParams) parameterMap.get(entry.getKey());
            String bssid = (String) params.get(2);
            String ssid = (String) params.get(1);
            Logger2.info("ssid: %s, bssid: %s", ssid, bssid);
            QueryResponse ratingInfo = (QueryResponse) entry.getValue();
            Logger2.info("current wifi: %s, %s", currentWifiInfo.getSSID(), currentWifiInfo.getBSSID());
            // Quotes are stripped on both sides because WifiInfo.getSSID can report a quoted name
            // while the scanned SSID may not be quoted.
            if (bssid.equals(currentWifiInfo.getBSSID()) && NetworkUtils.stripQuotes(ssid).equals(NetworkUtils.stripQuotes(currentWifiInfo.getSSID()))) {
                Logger2.info("Generate collect telemetry key by connecting AP: %s, %s", ssid, bssid);
                collectionKey = buildCollectionKey(ssid, bssid, "");
                break;
            }
            List<AccessPointFeature> features = (List) ratingInfo.get(23);
            if (features == null) {
                continue;
            }
            for (AccessPointFeature accessPointFeature : features) {
                String featureValue = (String) accessPointFeature.get(1);
                Integer ratingValue = (Integer) ratingInfo.get(22);
                // Only a -50 rating on an AP with a non-null feature value yields a key; an AP
                // rated 110, for example, is passed over and the search moves to the next entry.
                if (featureValue != null && ratingValue != null && ratingValue.intValue() == -50) {
                    Logger2.info("Generate collect telemetry key by rating: %d, %s", ratingValue, featureValue);
                    collectionKey = buildCollectionKey(ssid, bssid, featureValue);
                    break loop1;
                }
            }
        }
        // Reached when neither a connected AP nor a -50 rating was found.
        if (collectionKey == null || collectionKey.isEmpty()) {
            Logger2.info("Already collected telemetry before, skip this time");
            return;
        }
        // The new key is saved before any writing, so if writing fails part-way the same key is
        // still treated as collected next time.
        String lastKey = this.storage.getString(collectionKeyPref, null);
        if (lastKey == null || !lastKey.equals(collectionKey)) {
            this.storage.putString(collectionKeyPref, collectionKey);
            String connectedSSID = currentWifiInfo.getSSID();
            Iterator iterator2 = ratingMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                evilTwinSuspected = false;
                Map.Entry entry2 = (Map.Entry) iterator2.next();
                QueryParams params2 = (QueryParams) parameterMap.get(entry2.getKey());
                String ssid2 = (String) params2.get(1);
                String bssid2 = (String) params2.get(2);
                String caps = (String) params2.get(5);
                HashMap<String, String> map = new HashMap();
                QueryResponse ratingInfo2 = (QueryResponse) entry2.getValue();
                // Each configured category gets exactly one entry: the label of the first feature
                // whose value equals the category name, or unknown when no feature matches.
                for (String categoryName : (List<String>) this.config.scanData.ignoredSsids) {
                    boolean matched = false;
                    List<AccessPointFeature> features2 = (List) ratingInfo2.get(23);
                    if (features2 != null) {
                        for (AccessPointFeature accessPointFeature2 : features2) {
                            String featureValue2 = (String) accessPointFeature2.get(1);
                            // A missing rating gives the unknown label.
                            Integer rating = (Integer) ratingInfo2.get(22);
                            // For example 110 gives trusted, -110 untrusted, -50 suspicious and 0
                            // unknown.
                            String label = rating == null
                                    ? unknownVerdict
                                    : rating == -50
                                    ? suspiciousVerdict
                                    : rating == 110
                                            ? trustedVerdict
                                            : rating == -110
                                                    ? untrustedVerdict
                                                    : unknownVerdict;
                            Logger2.debug("conviction by %s is %s for ssid %s bssid %s", featureValue2, label, ssid2, bssid2);
                            if (featureValue2 != null) {
                                // The evil-twin check runs on every feature reached before the
                                // category match, so it can be set while looking for a different
                                // category.
                                if (featureValue2.equals("ApEvilTwin")
                                        && (label.equals(untrustedVerdict) || label.equals(suspiciousVerdict))) {
                                    evilTwinSuspected = true;
                                }
                                if (categoryName.equals(featureValue2)) {
                                    map.put(categoryName, label);
                                    matched = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!matched) {
                        map.put(categoryName, unknownVerdict);
                    }
                }
                if (NetworkUtils.stripQuotes(ssid2).equals(NetworkUtils.stripQuotes(connectedSSID))) {
                    if (!this.wifiScanner.wifiConnected) {
                        Logger2.info("Wifi is not enabled, skip traceroute collection");
                    } else if (traceResults == null && hasRepeatedSsid(connectedSSID)) {
                        Logger2.debug("Eligible to collect traceroute telemetry for %s", connectedSSID);
                        traceResults = traceRoute();
                        evilTwinSuspected = true;
                    }
                }
                Logger2.debug("collecting telemetry for SSID: %s BSSID %s capaibilties %s", ssid2, bssid2, caps);
                // getInstance is called once up front so the directory check below sees an
                // initialised collector; writing still proceeds when the directory is not set.
                ApTelemetryCollector.getInstance(this.config.context);
                if (!ApTelemetryCollector.isTelemetryDirSet()) {
                    Logger2.info("ApTelemetry: telemetry collector directory is not ready, no collection will be done");
                }
                ApTelemetryCollector.getInstance(this.config.context).writeTelemetry(map, traceResults, ssid2, bssid2, caps, this.wifiScanner);
            }
            return;
        }
        Logger2.info("Already collected telemetry before, skip this time");
    }

    /**
     * Counts scan results whose quote-stripped SSID equals the connected one ignoring case and
     * stops at two: scan results Home, home, Cafe return true at the second entry, while a single
     * Home returns false.
     */
    private boolean hasRepeatedSsid(String connectedSWifiName) {
        List<ScanResult> scanResults = this.wifiScanner.getScanResults();
        if (scanResults == null) {
            return false;
        }
        int count = 0;
        for (ScanResult scanResult : scanResults) {
            String ssid = scanResult.SSID;
            if (NetworkUtils.stripQuotes(connectedSWifiName).equalsIgnoreCase(NetworkUtils.stripQuotes(ssid))) {
                count++;
            }
            if (count >= 2) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (false) {
                throw (ConfigException) null;
            }
            // Tags this thread's socket traffic with its thread id so TrafficStats attributes it
            // to this task.
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
            // Optional configuration; without it the default destinations and URL stay in effect.
            byte[] extraData = this.config.config.getExtraData("ApTelemetry");
            if (extraData != null) {
                try {
                    ConfigProto.Envelope envelope = ConfigProto.Envelope.parseFrom(extraData);
                    ConfigProto.Digest digest = envelope.getDigest();
                    if (digest != null) {
                        if (digest.getValuesCount() != 0) {
                            this.traceDestinations = digest.getValuesList();
                            Logger2.info("AP Telemetry traceroute destinations updated to %s", this.traceDestinations);
                        }
                        if (digest.hasValue()) {
                            captivePortalUrl = digest.getValue();
                            Logger2.info("AP Telemetry captive portal check url updated to %s", captivePortalUrl);
                        }
                    }
                } catch (Throwable error) {
                    String tag = "ApTelemetry";
                    Logger2.info("%s update extra data failed: %s", tag, error.getMessage());
                    throw new ClassifierException(error, 12);
                }
            }
            collectTelemetry(this.config.resultMap, this.config.ratingMap);
            Logger2.debug("ApTelemetry: Done collecting telemetry!");
        } catch (ConfigException ex) {
            Logger2.error("%s do onPostResponse exception: %s", "ApTelemetry", ex.getMessage());
        } catch (ClassifierException ex) {
            Logger2.error("%s do onPostResponse exception: %s", "ApTelemetry", ex.getMessage());
        }
    }
}
