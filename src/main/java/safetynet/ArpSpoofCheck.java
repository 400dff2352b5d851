/*
 * Checks for ARP spoofing by comparing the Wi-Fi gateway's MAC address with a baseline cached in
 * shared preferences. A changed gateway MAC under an unchanged BSSID is treated as spoofing when
 * the network is still reachable. On the first run it caches the current MAC and BSSID as that
 * baseline, once reachability succeeds. The check runs only on API level N_MR1 and below. Any
 * exception inside the scan becomes error 2.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;


public final class ArpSpoofCheck extends BaseScanner {
    public ArpSpoofCheck(Context context) {
        super(context);
        this.scanTag = "ARPSpoofing";
        this.scanType = 0;
        this.telemetryEnabled = true;
    }

    /**
     * The result is POSITIVE only in the changed-MAC, same-BSSID case. For example, cached MAC
     * aa:.., current bb:.., and the same BSSID on both reads leads to a reachability test that
     * decides the result. Every other path, including the caching path, ends NEGATIVE.
     */
    @Override
    public final void performScan() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            Logger2.debug("ARP Spoof not supported on : " + Build.VERSION.SDK_INT);
            status.setError(6, "ARP spoofing check not supported on this platform.");
            return;
        }
        try {
            MacAddressReader reader = new MacAddressReader(this.appContext);
            // A null current MAC means there is no gateway IP, the ARP entry was flagged complete,
            // or the read failed. Such a value never counts as a change.
            String currentGatewayMac = reader.getCurrentGatewayMac(), cachedGatewayMac = reader.preferences.getString(MacAddressReader.GATEWAY_MAC_KEY, null);
            String currentBssid = reader.getCurrentBssid(), cachedBssid = reader.preferences.getString(MacAddressReader.GATEWAY_BSSID_KEY, null);
            Logger2.info("Cached MAC Address: %s, Current MAC Address: %s", cachedGatewayMac, currentGatewayMac);
            Logger2.info("Cached BSSID Address: %s, Current BSSID Address: %s", cachedBssid, currentBssid);
            // ARP spoofing is detected when there is a change in the gateway MAC address
            // Typically the gateway MAC does not change unless the device bssid changes
            boolean isArpSpoof = false;
            // When the MAC address changes while the BSSID stays the same, check connectivity to identify the ARP spoof.
            if (!TextUtils.isEmpty(cachedGatewayMac) && !TextUtils.isEmpty(currentGatewayMac) && !cachedGatewayMac.equals(currentGatewayMac) &&
                    !TextUtils.isEmpty(cachedBssid) && !TextUtils.isEmpty(currentBssid) && cachedBssid.equals(currentBssid)) {
                // A MAC change alone is not enough. If the reachability test fails, the result
                // stays NEGATIVE.
                isArpSpoof = NetworkUtils.checkReachability();
            } else if (TextUtils.isEmpty(cachedGatewayMac)) {
                // No MAC address cached yet: cache it so that ARP spoofing can be verified next time.
                if (NetworkUtils.checkReachability()) {
                    // The values are read again because the first read may have returned null. If
                    // they are still null, putString stores no value for the key, so the baseline
                    // stays unset until a later run.
                    if (TextUtils.isEmpty(currentGatewayMac)) {
                        currentGatewayMac = reader.getCurrentGatewayMac();
                    }
                    if (TextUtils.isEmpty(currentBssid)) {
                        currentBssid = reader.getCurrentBssid();
                    }
                    Logger2.info("Going to cache the MAC address: %s", currentGatewayMac);
                    // Only this branch writes the cache, so a baseline is never overwritten. Once
                    // set, it is compared against on every later run.
                    SharedPreferences.Editor editor = reader.preferences.edit();
                    editor.putString(MacAddressReader.GATEWAY_MAC_KEY, currentGatewayMac);
                    editor.putString(MacAddressReader.GATEWAY_BSSID_KEY, currentBssid);
                    editor.apply();
                }
            }
            if (isArpSpoof) {
                status.setStatus(BaseScanner.ResultClass.POSITIVE, "ARP spoofing is detected");
            } else {
                status.setStatus(BaseScanner.ResultClass.NEGATIVE, "ARP spoofing is not detected");
            }
        } catch (Exception e) {
            Logger2.error("Unable to verify ARP spoofing", e);
            status.setError(2, "ARP spoofing check failed");
        }
    }
}
