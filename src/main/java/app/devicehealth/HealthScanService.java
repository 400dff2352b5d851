package app.devicehealth;

import apk.submit.IndexedProperties;

/**
 * The access point to look up: 1 its SSID, 2 its BSSID, 10000 when it was seen.
 */
public final class HealthScanService extends IndexedProperties {
}
