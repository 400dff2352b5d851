package safetynet;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import apk.info.FileUtils;
import apk.submit.ConfigStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Telemetry of the device and network checks: on while the SDK's telemetry upload is on
 * ({@code star_mobile_ping_upload_enabled}), written as files into the SDK's telemetry folder, and
 * made of the check with its result, the device's last known location and the Wi-Fi network that
 * the device is on.
 */
public final class TelemetryCollector {
    /** Checks of the network the device is on; their telemetry is an "apping" record. */
    private static final List NETWORK_CHECKS = Arrays.asList("ARPSpoofing", "DNSSpoof", "ContentTamper", "SSLMITM",
            "SSLStrip", "Karma");

    static File telemetryDir;
    private static TelemetryCollector instance;
    private final Context context;

    private TelemetryCollector(Context context) {
        this.context = context;
    }

    public static synchronized TelemetryCollector getInstance(Context context) {
        init(context);
        return instance;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new TelemetryCollector(context.getApplicationContext());
            telemetryDir = ConfigStore.getInstance(context).getTelemetryDir();
        }
    }

    public static synchronized boolean isEnabled() {
        return instance != null
                && ConfigStore.getInstance(instance.context).getPrefs().getBoolean("star_mobile_ping_upload_enabled", false);
    }

    static boolean prepareDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    static String createTempFilePath(String dir) {
        return new File(dir, UUID.randomUUID() + ".tmp").getPath();
    }

    static String getTelemetryType(String scanTag) {
        return NETWORK_CHECKS.contains(scanTag) ? "apping" : "device";
    }

    /** The network's name as sent in the module query: its UTF-8 bytes in hex. */
    static String encodeValue(String name) {
        return FileUtils.toHex(name.getBytes(StandardCharsets.UTF_8));
    }

    /** The check (name), its result class (value) and what it found, if anything. */
    static Tag buildTag(String scanTag, String resultClass, Object extra) {
        Tag.TagBuilder builder = Tag.newBuilder();
        builder.name = scanTag;
        builder.value = extra == null ? resultClass : resultClass + ": " + extra;
        builder.bitField0 |= 3;
        return builder.build();
    }

    LogRequest buildLogRequest(String scanTag, String resultClass, Object extra) {
        LogRequest.Builder builder = LogRequest.newBuilder();
        builder.name = scanTag;
        builder.version = extra == null ? resultClass : resultClass + ": " + extra;
        builder.bitField |= 3;
        return builder.build();
    }

    /** The freshest last known location, or null without a location permission or fix. */
    Location getLocation(long now) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && location.getTime() <= now && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** The Wi-Fi network the device is on (SSID and BSSID), or null off Wi-Fi. */
    ItemRecord getItemRecord(long now) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getBSSID() == null || info.getSSID() == null) {
            return null;
        }
        return ItemRecord.newBuilder().setName(info.getSSID()).setLabel(info.getBSSID()).build();
    }
}
