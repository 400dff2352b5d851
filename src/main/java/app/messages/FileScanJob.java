/*
 * A file record that also carries whether its reputation may be cached and the APK info opened for
 * it.
 */
package app.messages;

import apk.submit.FileRecord;
import apk.submit.IndexedProperties;

public final class FileScanJob extends IndexedProperties
        implements FileRecord {
    public boolean cacheable = true;
    public CachedApkInfo scanFile = null;
}
