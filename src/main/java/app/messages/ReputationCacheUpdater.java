/*
 * Stores reputations from a server response in the local database. A result is cached only if its
 * code at index 1 is 0, its dispatched job has a file SHA-2, the job is cacheable and a
 * time-to-live is present. Every successful result that has a file SHA-2, cacheable or not, also
 * updates the config's format version and the saved preference when the reported version differs.
 */
package app.messages;

import app.logging.Logger2;
import app.records3.Record;
import apk.info.FileUtils;

import java.util.Map;
import java.util.Set;

public final class ReputationCacheUpdater {
    public static void cacheReputation(Map dispatchedFiles, ReputationResponse respRepu, ScannerConfig configStore) {
        // Only cache successfully queried reputation
        for (Map.Entry<Integer, Record> entry : (Set<Map.Entry<Integer, Record>>) respRepu.results.entrySet()) {
            // Index 1 holds the translated result code; ReputationResponse assigns 0 for SUCCESS.
            Integer value = (Integer) entry.getValue().get(1);
            if (value != null && value.intValue() == 0) {
                // The job is found by the result's key; a key with no dispatched job is skipped.
                FileScanJob info = (FileScanJob) dispatchedFiles.get(entry.getKey());
                if (info != null) {
                    byte[] fileSha2Bytes = (byte[]) info.get(2);
                    if (fileSha2Bytes != null) {
                        if (info.cacheable) {
                            ReputationRecord repuCache = new ReputationRecord();
                            repuCache.fullFileSha2 = FileUtils.toHex(fileSha2Bytes);
                            Integer timeToLiveHours = (Integer) entry.getValue().get(101);
                            // Without a time-to-live at index 101, nothing is cached for this
                            // file.
                            if (timeToLiveHours != null) {
                                // Hours become an absolute expiry in milliseconds, and 65535 or
                                // more means never expire. For example, 24 hours gives now +
                                // 86,400,000 ms. The long cast keeps the product from overflowing
                                // int for large hour counts.
                                repuCache.expiration = timeToLiveHours.intValue() >= 65535 ? Long.MAX_VALUE : (System.currentTimeMillis() + (((long) timeToLiveHours) * 3600000L));
                                repuCache.reputation = (byte[]) entry.getValue().get(104);
                                repuCache.formatVersion = (Integer) entry.getValue().get(103);
                                FileReputationDao.insertReputation(configStore.database.database, repuCache);
                                Logger2.verbose("cached file reputation for %s", FileUtils.toHex(fileSha2Bytes));
                            }
                        }
                        Integer formatVersion = (Integer) entry.getValue().get(103);
                        // The latest queried format version is written to memory and preferences
                        // only when it changes.
                        if (formatVersion != null && !formatVersion.equals(configStore.formatVersion)) {
                            configStore.formatVersion = formatVersion;
                            configStore.prefs.putValue("RepuFormatVersionLatestQueried", formatVersion);
                        }
                    }
                }
            }
        }
    }
}
