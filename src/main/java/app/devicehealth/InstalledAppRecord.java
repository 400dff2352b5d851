package app.devicehealth;

import apk.submit.FileRecord;
import apk.submit.IndexedProperties;

/**
 * An installed app to scan: 1 its APK path, 3 its PackageInfo, 4 its package name.
 */
public final class InstalledAppRecord extends IndexedProperties implements FileRecord {
}
