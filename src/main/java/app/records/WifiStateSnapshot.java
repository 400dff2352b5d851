package app.records;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public final class WifiStateSnapshot {
    private volatile long lastRefreshTime = 0;
    private List scanResults = null;

    public boolean wifiConnected = false;
    public WifiInfo wifiInfo = null;
    public DhcpInfo dhcpInfo = null;

    public final List getScanResults() {
        List results = scanResults;
        // Never returns null. Without a scan it returns a new empty list.
        return results == null ? new ArrayList() : results;
    }

    public final synchronized void refresh(Context context) {
        long now = System.currentTimeMillis();

        // Skip if refreshed already.
        if (wifiConnected && lastRefreshTime != 0 && now < lastRefreshTime + 1000) {
            return;
        }

        // Reset fields.
        lastRefreshTime = 0;
        wifiConnected = false;
        wifiInfo = null;
        scanResults = null;
        dhcpInfo = null;

        // Refresh fields.
        wifiConnected = NetworkUtils.isWifiConnected(context);
        wifiInfo = NetworkUtils.getWifiInfo(context);
        scanResults = NetworkUtils.getScanResults(context);
        dhcpInfo = NetworkUtils.getDhcpInfo(context);

        // Update cache timestamp.
        lastRefreshTime = now;
    }
}
