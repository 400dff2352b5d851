package app.devicehealth;

import apk.submit.IndexedProperties;
import app.records.ReputationEntry;

/**
 * The access point to look up: 1 its SSID, 2 its BSSID, 10000 when it was seen.
 */
public final class AccessPointRecord extends IndexedProperties implements ReputationEntry {
}
