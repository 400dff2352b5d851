package app.records;

import app.briravia.ByteString;
import app.logging.Logger2;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;


/**
 * Singleton that writes access point telemetry files into a directory taken from shared
 * preferences. The directory is resolved again on every getInstance call.
 */
public final class ApTelemetryCollector {
    private static volatile ApTelemetryCollector instance = null;

    public static volatile File telemetryDir;

    private static final Map<String, List<String>> typeGroups = new HashMap<String, List<String>>() {
        {
            put("apping", Arrays.asList("ApPineapple", "ApEvilTwin", "AccessPoint"));
        }
    };

    private Context context;
    private LocationTracker locator;
    private Record connectedAp = null;
    private volatile long lastBuildTime = 0;

    private ApTelemetryCollector(Context context) {
        this.context = context;
        this.locator = new LocationTracker(context);
    }

    /**
     * Every call re-reads the directory preference, so telemetryDir follows the latest stored
     * value even after the instance exists. With no stored value it becomes null, and
     * writeTelemetry then writes nothing.
     */
    public static synchronized ApTelemetryCollector getInstance(Context context) {
        // Resolve the telemetry directory from preferences and create it if needed.
        SharedPreferences preferences = context.getSharedPreferences("ncw_collector", Context.MODE_PRIVATE);
        File collectorDir = null;
        String teleDir = preferences.getString("ap_telemetry_dir", null);
        if (teleDir != null) {
            collectorDir = new File(teleDir);
            if (!collectorDir.exists()) {
                collectorDir.mkdirs();
            }
        }
        // Leftover temp files are removed when the instance is first created.
        if (instance == null) {
            // Runs only once per process, before the first instance exists, so .tmp files left by
            // interrupted writes are removed. Later calls never clear temp files.
            cleanTempFiles(collectorDir);
            instance = new ApTelemetryCollector(context);
        }
        // Assigned on every call, even when the instance already exists, and can be set to null.
        telemetryDir = collectorDir;
        return instance;
    }

    /**
     * Write a telemetry file into the telemetry directory.
     *
     * @param tags  A map of telemetry tags to trigger telemetry storage, with the reasons they were triggered.
     * @param ssid  The connected AP SSID.
     * @param bssid The connected AP BSSID.
     */

    public final void writeTelemetry(final Map<String, String> tags,
                               final Object traceroute,
                               final String ssid,
                               final String bssid,
                               final String reputation,
                               final WifiStateSnapshot wifiSnapshot) {

        // Read once into a local because another getInstance call can replace the volatile static
        // during the write.
        File dir = telemetryDir;
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            Logger2.info("Telemetry directory not exist.");
            return;
        }

        long telemetryFileTotalSize = 0;
        File[] files = dir.listFiles();

        // Sums the sizes of every file in the directory, both finished .ping files and any .tmp
        // files.
        for (File file : files) {
            telemetryFileTotalSize += file.length();
        }

        // Limit the total file size here.
        if (telemetryFileTotalSize >= 2048 * 1024) {
            Logger2.info("Max telemetry file size limit reached : %d", telemetryFileTotalSize);
            return;
        }

        String tempPath = null;
        String path = dir.getPath();
        if (path != null) {
            long t = System.currentTimeMillis();
            int r = new Random().nextInt(10000);
            // Gives a name like APTelemetry_<millis>_00042.tmp, where the random part is 0 to 9999
            // padded to five digits. It keeps two writes in the same millisecond from usually
            // sharing a name.
            tempPath = String.format("%s%s%s_%d_%05d%s", path, File.separator, "APTelemetry", t, r, ".tmp");
        }

        if (tempPath != null) {
            File buffer = null;
            FileOutputStream out = null;
            try {
                buffer = new File(tempPath);
                out = new FileOutputStream(buffer);
                NestedRecord.Builder builder = NestedRecord.newBuilder();
                Payload payload = buildTelemetry(tags, traceroute, ssid, bssid, reputation, wifiSnapshot);
                if (payload != null) {
                    // Bit 0x1 marks the header as present. Nothing in this class sets bit 0x2.
                    builder.header = payload;
                    builder.bitField |= 0x1;
                }

                // With neither presence bit set nothing is serialized, but the empty file is still
                // renamed to .ping.
                if ((builder.bitField & 0x1) == 0x1 || (builder.bitField & 0x2) == 0x2) {
                    builder.build().writeTo(out);
                }

                // The stream is closed before the rename so the .ping file holds the whole record.
                // Nulling out stops the finally block from closing it again.
                out.close();
                out = null;

                // Writing to .tmp and then renaming means .ping files only ever appear complete.
                File finalFile = new File(tempPath.replace(".tmp", ".ping"));
                Logger2.debug("telemetry path %s", finalFile.getAbsolutePath());

                if (!buffer.renameTo(finalFile)) {
                    Logger2.warn("Failed to rename file : %s", buffer);
                } else {
                    // Clearing buffer stops the finally block from deleting the renamed file.
                    buffer = null;
                }
            } catch (IOException e) {
                Logger2.error("Failed to populate telemetry data. %s", e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (buffer != null) { // Remove the temp file that was not renamed.
                        buffer.delete();
                    }
                } catch (IOException e) {
                    // Nothing to worry about.
                }
            }
        }
    }

    /**
     * Build the telemetry record based on current wifi state, device info and requested telemetry tags.
     *
     * @param tags       A map of telemetry tags and the reasons they were triggered.
     * @param traceroute A list of traceroute hops, or null.
     * @return The telemetry payload.
     */
    private Payload buildTelemetry(Map<String, String> tags,
                                     Object traceroute,
                                     String ssid,
                                     String bssid,
                                     String reputation,
                                     WifiStateSnapshot wifiSnapshot) {
        // The same timestamp goes into the payload and into the connected AP snapshot.
        long now = System.currentTimeMillis();

        Payload.Builder teleRecord = Payload.newBuilder();
        teleRecord.setTimestamp(now);
        teleRecord.bitField0 |= 0x2;
        teleRecord.label = "1.0";

        Location location = locator.fetchLocation();
        // Without a location fix, the weight, ratio and scale fields stay unset.
        if (location != null) {
            teleRecord.setWeight(location.getLatitude());
            teleRecord.setRatio(location.getLongitude());
            teleRecord.setScale(location.getAccuracy());
        }

        Record buildConnectedAp = buildConnectedAp(now, traceroute, ssid, bssid, reputation, wifiSnapshot);
        if (buildConnectedAp != null) {
            teleRecord.detail = buildConnectedAp;
            teleRecord.bitField0 |= 0x4;
        }

        // Adds one entry per tag. An empty map gives a payload with no entries.
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            String tag = entry.getKey();
            String serializedData = entry.getValue();

            String type = getTelemetryType(tag);
            // Tags outside the "apping" group are only logged at trace level and are still added.
            if (!type.equals("apping")) {
                Logger2.verbose("Unknown telemetry data type : %s", tag);
            }

            Logger2.debug("collecting telemetry data for %s as a result of %s.", tag, serializedData);

            Manifest2.Builder tagBuilder = Manifest2.newBuilder();
            // A null tag or reason ends the build with NullPointerException. writeTelemetry
            // catches only IOException.
            if (tag == null) {
                throw new NullPointerException();
            }
            tagBuilder.bitField0 |= 0x1;
            tagBuilder.name = tag;
            if (serializedData == null) {
                throw new NullPointerException();
            }
            tagBuilder.bitField0 |= 0x2;
            tagBuilder.description = serializedData;
            // Nearby APs are attached only to the ApEvilTwin tag, and only while
            // ScanReporter.evilTwinSuspected is set.
            if ("ApEvilTwin".equals(tag)
                    && ScanReporter.evilTwinSuspected) {
                Logger2.debug("collect ap in range");
                tagBuilder.addAllDetails(buildApInRange(ssid));
            }
            Manifest2 tagRecord = tagBuilder.buildChecked();
            if (tagRecord == null) {
                throw new NullPointerException();
            }
            teleRecord.ensureEntriesMutable();
            teleRecord.entries.add(tagRecord);
        }
        return teleRecord.buildChecked();
    }

    /**
     * Returns the key of the first group whose list contains the tag. If no group lists it,
     * including a null tag, it returns "".
     */
    private static String getTelemetryType(String tag) {
        final Set<Map.Entry<String, List<String>>> entries = typeGroups.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {
            if (entry.getValue().contains(tag)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Collect connected AP information.
     *
     * @param snapshotTime The time of this snapshot.
     * @param traceroute   A list of traceroute hops, or null.
     * @param ssid         The connected AP SSID.
     * @param bssid        The connected AP BSSID.
     * @param snapshot     The current WiFi state snapshot.
     * @return A snapshot of the connected AP.
     */
    private synchronized Record buildConnectedAp(long snapshotTime,
                                                 Object traceroute,
                                                 String ssid,
                                                 String bssid,
                                                 String reputation,
                                                 WifiStateSnapshot snapshot) {
        // Reset the cached connected AP snapshot before rebuilding it.
        lastBuildTime = 0;
        connectedAp = null;

        Logger2.debug("buildConnectedAp ssid %s bssid %s", ssid, bssid);

        Record.Builder builder = Record.newBuilder();

        // Null ssid, bssid and reputation are stored as empty strings.
        builder.setName(NetworkUtils.defaultIfNull(ssid, ""));
        builder.setAlias(NetworkUtils.defaultIfNull(bssid, ""));
        builder.setPath(NetworkUtils.defaultIfNull(reputation, ""));

        List<ScanResult> scanResults = NetworkUtils.getScanResults(context);
        // Without scan results the record carries only name, alias and path.
        if (scanResults == null) {
            Logger2.debug("scanResults is null");
            connectedAp = builder.build();
            lastBuildTime = snapshotTime;
            return connectedAp;
        }

        // Get the current connected AP snapshot from the current scan results.
        for (ScanResult accessPoint : scanResults) {
            // SSIDs are compared ignoring quotes, while the BSSID must match exactly. A null bssid
            // never matches.
            if (NetworkUtils.equalsIgnoreQuotes(accessPoint.SSID, ssid) &&
                    accessPoint.BSSID.equals(bssid)) {
                builder.setPriority(accessPoint.frequency);
                Logger2.debug("is currentConnected ssid %s bssid %s", ssid, bssid);
                // The fields below are filled only when the device is connected to this AP, not
                // merely when it appears in the scan.
                if (NetworkUtils.isConnectedTo(ssid, bssid, reputation, snapshot)) {
                    builder.setWeight(NetworkUtils.getActiveNetworkType(context));
                    WifiInfo wifiInfo = NetworkUtils.getWifiInfo(context);
                    if (wifiInfo != null) {
                        String macAddress = NetworkUtils.defaultIfNull(wifiInfo.getMacAddress(), "");
                        if (macAddress == null) {
                            throw new NullPointerException();
                        }
                        builder.bitField |= 0x20;
                        builder.code = macAddress;
                    }
                    String externalIp = NetworkUtils.getExternalIp();
                    // A null external IP throws out of the whole build, whereas the MAC and
                    // gateway values fall back to "".
                    if (externalIp == null) {
                        throw new NullPointerException();
                    }
                    builder.bitField |= 0x40;
                    builder.description = externalIp;

                    // Only collected for the connected AP.
                    try {
                        // An IOException here leaves the gateway fields unset from that point on,
                        // and the rest of the record is still built.
                        String gatewayIp = NetworkUtils.getGatewayIp(context);
                        String gatewayIpValue = NetworkUtils.defaultIfNull(gatewayIp, "");
                        if (gatewayIpValue == null) {
                            throw new NullPointerException();
                        }
                        builder.bitField |= 0x80;
                        builder.summary = gatewayIpValue;
                        String gatewayMac = NetworkUtils.defaultIfNull(
                                NetworkUtils.readArpEntry(gatewayIp, new NetworkUtils.ArpEntry()).mac, "");
                        if (gatewayMac == null) {
                            throw new NullPointerException();
                        }
                        builder.bitField |= 0x100;
                        builder.label = gatewayMac;
                    } catch (IOException e) {
                        Logger2.error("Failed to get gateway IP or MAC.", e);
                    }

                    builder.addAllTags(NetworkUtils.getDnsServers(context));
                    String proxyHost = NetworkUtils.getHttpProxyHost(context);
                    if (proxyHost == null) {
                        throw new NullPointerException();
                    }
                    builder.bitField |= 0x400;
                    builder.footer = proxyHost;

                    Logger2.debug("try to get captive portal ssid %s bssid %s", ssid, bssid);
                    // Captive portal data (bit 0x800) is recorded only when this lookup returns a
                    // result.
                    NetworkUtils.CaptivePortalInfo captivePortalInfo =
                            NetworkUtils.getCaptivePortalInfo(ScanReporter.captivePortalUrl);
                    if (captivePortalInfo != null) {
                        ThreatInfo.Builder apCaptivePortal = ThreatInfo.newBuilder();
                        apCaptivePortal.setName(NetworkUtils.defaultIfNull(captivePortalInfo.ip, ""));
                        apCaptivePortal.setDetail(NetworkUtils.defaultIfNull(captivePortalInfo.url, ""));
                        ThreatInfo portalInfo = apCaptivePortal.build();
                        if (portalInfo == null) {
                            throw new NullPointerException();
                        }
                        builder.mainDetail = portalInfo;
                        builder.bitField |= 0x800;
                        // The fields hold either a String or raw bytes that are decoded on first read.
                        Object nameValue = portalInfo.name;
                        String portalIp;
                        if (nameValue instanceof String) {
                            portalIp = (String) nameValue;
                        } else {
                            ByteString nameBytes = (ByteString) nameValue;
                            portalIp = nameBytes.toStringUtf8();
                            if (nameBytes.isValidUtf8()) {
                                portalInfo.name = portalIp;
                            }
                        }
                        ThreatInfo mainDetails = builder.mainDetail;
                        Object detailValue = mainDetails.detail;
                        String portalUrl;
                        if (detailValue instanceof String) {
                            portalUrl = (String) detailValue;
                        } else {
                            ByteString detailBytes = (ByteString) detailValue;
                            portalUrl = detailBytes.toStringUtf8();
                            if (detailBytes.isValidUtf8()) {
                                mainDetails.detail = portalUrl;
                            }
                        }
                        Logger2.debug("accesspoint ip %s url %s", portalIp, portalUrl);
                    }

                    if (traceroute != null) {
                        // Build server path from traceroute hop results
                        List<NetworkUtils.TracerouteHop> hops = (List) traceroute;
                        for (NetworkUtils.TracerouteHop hop : hops) {
                            ReputationResult.Builder hopNode = ReputationResult.newBuilder();
                            hopNode.setScore(hop.milliseconds);
                            ThreatInfo.Builder hopServer = ThreatInfo.newBuilder();
                            // Hop IP goes into detail and hostname into name, the reverse of the
                            // portal record above.
                            hopServer.setDetail(NetworkUtils.defaultIfNull(hop.ip, ""));
                            hopServer.setName(NetworkUtils.defaultIfNull(hop.hostname, ""));
                            ThreatInfo server = hopServer.build();
                            if (server == null) {
                                throw new NullPointerException();
                            }
                            hopNode.threat = server;
                            hopNode.bitField |= 0x4;
                            hopNode.setCount(hop.hopCount);
                            hopNode.setFlag(hop.exceeded);
                            ReputationResult hopInfo = hopNode.build();
                            if (hopInfo == null) {
                                throw new NullPointerException();
                            }
                            builder.ensureItemsIsMutable();
                            builder.items.add(hopInfo);
                        }
                        // The target comes from the first hop, so an empty hop list throws
                        // IndexOutOfBoundsException here.
                        NetworkUtils.CaptivePortalInfo firstHopIp = hops.get(0).target;
                        // Record the traceroute target.
                        ThreatInfo.Builder googlePing = ThreatInfo.newBuilder();
                        googlePing.setName(NetworkUtils.defaultIfNull(firstHopIp.ip, ""));
                        googlePing.setDetail(NetworkUtils.defaultIfNull(firstHopIp.url, ""));
                        ThreatInfo target = googlePing.build();
                        if (target == null) {
                            throw new NullPointerException();
                        }
                        builder.extraDetail = target;
                        builder.bitField |= 0x1000;
                    }
                }
                // Stops at the first scan entry that matches SSID and BSSID, whether or not the
                // device is connected to it.
                break;
            }
        }

        // Cache the result for the current interval.
        connectedAp = builder.build();
        lastBuildTime = snapshotTime;
        return connectedAp;
    }

    /**
     * Collect stored AP information in range of given ssid.
     *
     * @param ssid The connected AP SSID.
     * @return the list of stored AP information.
     */
    private List buildApInRange(String ssid) {
        // The service is looked up through the application context.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<Record> result = new ArrayList<>();
        if (manager == null) {
            Logger2.warn("buildApInRange: failed to get WifiManager.");
            return result;
        }
        // SSIDs may or may not be quoted depending on their source, so they are compared
        // with leading and trailing quotation marks stripped.
        for (ScanResult scanResult : manager.getScanResults()) {
            // A null ssid matches every scan result, so every visible AP is returned.
            if (ssid == null || NetworkUtils.stripQuotes(ssid).equals(NetworkUtils.stripQuotes(scanResult.SSID))) {
                Record.Builder configInfo = Record.newBuilder();
                configInfo.setName(NetworkUtils.defaultIfNull(scanResult.SSID, ""));
                configInfo.setAlias(NetworkUtils.defaultIfNull(scanResult.BSSID, ""));
                configInfo.setPriority(scanResult.frequency);
                configInfo.setPath(NetworkUtils.defaultIfNull(scanResult.capabilities, ""));
                result.add(configInfo.build());
            }
        }
        return result;
    }

    /**
     * Delete unfinished telemetry data files.
     *
     * @param directory the directory which stores telemetry data.
     */
    private static void cleanTempFiles(File directory) {
        if (directory != null) {
            // Only .tmp files are deleted. Finished .ping files are kept.
            for (File file : directory.listFiles()) {
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                }
            }
        }
    }

    public static boolean isTelemetryDirSet() {
        return telemetryDir != null;
    }
}
