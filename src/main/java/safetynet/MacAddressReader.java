/*
 * Reads the current gateway MAC address from its ARP entry and the connected Wi-Fi BSSID. It also
 * exposes the private "dendrite-preferences" store, where ArpSpoofCheck keeps its cached baseline
 * under the two key constants. Each reader returns null rather than throwing, so callers test
 * results with TextUtils.isEmpty.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;


public final class MacAddressReader {

    private static final String PREFERENCES_KEY = "dendrite-preferences";
    /**
     * Preference key for the cached gateway MAC. ArpSpoofCheck reads and writes it through the
     * public preferences field.
     */
    static final String GATEWAY_MAC_KEY = "cached_mac";
    static final String GATEWAY_BSSID_KEY = "cached_bssid";
    private final Context context;
    public final SharedPreferences preferences;


    public MacAddressReader(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    // Reads the gateway MAC address from its ARP entry; null when unavailable or static.
    final String getCurrentGatewayMac() {
        try {
            String gatewayIp = NetworkUtils.getGatewayIp(this.context);
            if (TextUtils.isEmpty(gatewayIp)) {
                Logger2.info("Empty gateway IP");
                return null;
            }

            // The ARP entry is looked up by the gateway IP. A fresh ArpEntry is passed in to
            // receive the parsed fields.
            NetworkUtils.ArpEntry arpEntry = NetworkUtils.readArpEntry(gatewayIp, new NetworkUtils.ArpEntry());

            Logger2.info("Gateway mac address: %s", arpEntry.macAddress);
            // An entry flagged complete yields null. ArpSpoofCheck then neither compares nor
            // caches a MAC.
            if (arpEntry.complete) {
                Logger2.info("Static mac address");
                return null;
            }

            return arpEntry.macAddress;
        } catch (Exception ex) {
            Logger2.error("Failed getting the current MAC address", ex);
            return null;
        }
    }

    /**
     * Returns null when there is no Wi-Fi information or the BSSID is empty. In either case
     * ArpSpoofCheck skips the MAC comparison.
     */
    final String getCurrentBssid() {
        WifiInfo info = NetworkUtils.getWifiInfo(this.context);
        if (info == null) {
            Logger2.info("no wifi information");
            return null;
        }
        String bssid = info.getBSSID();
        if (TextUtils.isEmpty(bssid)) {
            Logger2.info("Gateway BSSID is empty.");
            return null;
        }
        return bssid;
    }
}
