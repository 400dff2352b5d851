/*
 * Decides whether a scanned APK may be kept in a local submission directory and, if so, writes it
 * there as a `.data` file plus a `.meta` properties file. `submit` first runs `checkSubmission`.
 * That method resolves the directory from preferences, measures what it already holds, and applies
 * checks for detection, classes.dex, file size, daily quota, storage capacity, free disk space and
 * duplicate hash. When every check passes it reserves the file's length in the byte counters and,
 * if history is enabled, a hash row in `SubmissionDatabase`. If `submit` then fails to write both
 * files, `rollbackUsage` undoes that reservation. The cached directory state is shared by all
 * callers of the singleton and guarded by its monitor.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;


import apk.info.FileCompressor;
import apk.info.FileUtils;
import apk.info.ResourceTypes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public final class ApkSubmitter {
    /**
     * Single shared instance, created on the first `getInstance` call.
     */
    private static ApkSubmitter instance;
    /**
     * Directory path the cached fields were built from. Each check compares it with the
     * preference, so a changed setting forces a fresh scan.
     */
    private String cachedDir = null;
    private File storageDir = null;
    /**
     * Bytes in valid `.data` files under `storageDir` as last measured, plus lengths reserved by
     * accepted submissions since then. `rollbackUsage` subtracts a reservation again.
     */
    private long usedBytes = 0;
    /**
     * Wall-clock time of the last `measureStorage` call. Rescans after a capacity refusal are
     * limited to one per 600000 ms (10 minutes).
     */
    private long lastRefresh = 0;
    private final Context context;
    private final SharedPreferences prefs;

    private ApkSubmitter(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("ncw_collector", Context.MODE_PRIVATE);
    }

    /**
     * Sums the lengths of entries that pass the `.data` name check. An entry that passes neither
     * the `.data` nor the `.meta` check is handed to `FileUtils.deleteQuietly`, which includes
     * leftover `~mse*.tmp` files. An empty directory gives 0. A null listing (path missing, not a
     * directory, or unreadable) gives -1, which callers treat as an invalid directory.
     */
    private static long measureStorage(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return -1L;
        }
        long total = 0;
        for (File entry : listFiles) {
            if (FileEntryCheck.isValidFileWithSuffix(entry, ".data")) {
                total += entry.length();
            } else if (!FileEntryCheck.isValidFileWithSuffix(entry, ".meta")) {
                FileUtils.deleteQuietly(entry);
            }
        }
        return total;
    }

    /**
     * The `~mse` prefix never forms a 32-hex-character base name, so a later `measureStorage`
     * treats any leftover temp file as a stray.
     */
    private static File createTempFileIn(File file) throws IOException {
        return File.createTempFile("~mse", ".tmp", file);
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static synchronized ApkSubmitter getInstance(Context context) {
        if (instance == null) {
            instance = new ApkSubmitter(context);
        }
        return instance;
    }

    /**
     * Undoes what a successful `checkSubmission` reserved: the hash row and the file length in
     * both byte counters. The length is read again here, at rollback time.
     */
    private synchronized void rollbackUsage(ScanContext scanContext) {
        byte[] hash = (byte[]) scanContext.getPropertySynchronized(ResourceTypes.ID_ALT_BASE);
        if (hash != null) {
            SubmissionDatabase.getInstance(this.context).removeSubmission(FileUtils.toHex(hash));
        }
        File file = (File) scanContext.getPropertySynchronized(ResourceTypes.ID_BASE);
        if (file != null) {
            long length = file.length();
            ConfigStore.getInstance(this.context).addSubmissionBytes(-length);
            this.usedBytes -= length;
        }
    }

    /**
     * Returns true at the first result that is detected and not hidden. An empty list gives false.
     */
    private static boolean containsMalware(List list) {
        for (ScanResult2 scanResult2 : (List<ScanResult2>) list) {
            if (scanResult2.detected && !scanResult2.hidden) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only after every check passes and the submission's bytes and hash are reserved.
     * Each refusal logs its reason and returns false. An IOException from any step also ends in
     * false.
     */
    private synchronized boolean checkSubmission(ScanContext scanContext, List list) {
        try {
            String dirPath = this.prefs.getString("apk_submission_dir", null);
            // A missing directory preference means the feature is off. All cached state is
            // cleared, so turning it back on forces a rescan.
            if (dirPath == null) {
                this.cachedDir = null;
                this.storageDir = null;
                this.usedBytes = 0L;
                this.lastRefresh = 0L;
                Logger2.warn("APK submission aborted: NCW is disabled.");
                return false;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The directory is rescanned only when the configured path differs from the cached
            // one. With the same path, `usedBytes` carries over from earlier calls.
            if (!dirPath.equals(this.cachedDir)) {
                this.cachedDir = dirPath;
                File dir = new File(this.cachedDir);
                this.storageDir = dir;
                long measureStorage = measureStorage(dir);
                this.usedBytes = measureStorage;
                this.lastRefresh = currentTimeMillis;
                // A negative size means the directory could not be listed. The cache is cleared so
                // the next call tries again.
                if (measureStorage < 0) {
                    this.cachedDir = null;
                    this.storageDir = null;
                    this.usedBytes = 0L;
                    this.lastRefresh = 0L;
                    Logger2.warn("APK submission aborted: invalid NCW directory %s", dirPath);
                    return false;
                }
                Logger2.info("APK submission storage initialized: %s (%d bytes used).", this.cachedDir, measureStorage);
            }
            File apkFile = (File) scanContext.getPropertySynchronized(ResourceTypes.ID_BASE);
            if (apkFile == null) {
                Logger2.warn("APK submission aborted: failed to get file.");
                return false;
            }
            long length = apkFile.length();
            Logger2.info("APK submission processing file: %s (size: %d bytes).", apkFile.getName(), length);
            if (containsMalware(list)) {
                Boolean containsDex = (Boolean) scanContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_4);
                if (containsDex != null && containsDex.booleanValue()) {
                    // The default limit of 25165824 bytes is 24 MiB.
                    if (length > ConfigStore.getInstance(this.context).getPrefs().getLong("apk_submission_max_file_size_bytes", 25165824L)) {
                        Logger2.warn("APK submission aborted: file is too big.");
                        return false;
                    }
                    ConfigStore configStore = ConfigStore.getInstance(this.context);
                    long now = System.currentTimeMillis();
                    // A rolling window: the byte counter resets once 86400000 ms (24 hours) have
                    // passed since the last reset, not at a fixed time of day.
                    if (now >= configStore.getPrefs().getLong("_apk_submission_counter_last_reset_time_ms", 0L) + 86400000L) {
                        configStore.putConfigValue("_apk_submission_counter_bytes", 0L);
                        configStore.putConfigValue("_apk_submission_counter_last_reset_time_ms", now);
                    }
                    long submittedToday = configStore.getPrefs().getLong("_apk_submission_counter_bytes", 0L);
                    // The default daily quota of 26214400 bytes is 25 MiB. A negative remainder is
                    // clamped to 0. For example, a 25 MiB quota with 30 MiB already counted leaves
                    // 0, so any file longer than 0 bytes is refused.
                    long remainingQuota = configStore.getPrefs().getLong("apk_submission_daily_quota_bytes", 26214400L) - submittedToday;
                    if (remainingQuota < 0) {
                        remainingQuota = 0;
                    }
                    if (length > remainingQuota) {
                        Logger2.warn("APK submission aborted: daily quota is almost used up.");
                        return false;
                    }
                    // The default capacity of 104857600 bytes is 100 MiB.
                    long capacity = ConfigStore.getInstance(this.context).getPrefs().getLong("apk_submission_storage_capacity_bytes", 104857600L);
                    if (this.usedBytes + length > capacity) {
                        // If the last measurement is under 10 minutes old, the cached count is
                        // trusted and the file refused. Otherwise the directory is measured once
                        // more, since files may have been removed since then.
                        if (currentTimeMillis - this.lastRefresh <= 600000L) {
                            Logger2.warn("APK submission aborted: storage is almost full.");
                            return false;
                        }
                        long refreshedUsage = measureStorage(this.storageDir);
                        this.usedBytes = refreshedUsage;
                        this.lastRefresh = currentTimeMillis;
                        Logger2.info("APK submission storage refreshed: %s (%d bytes used).", this.cachedDir, refreshedUsage);
                        if (this.usedBytes + length > capacity) {
                            Logger2.warn("APK submission aborted: storage is almost full.");
                            return false;
                        }
                    }
                    FileUtils.DiskSpace diskSpace = FileUtils.getDiskSpace(this.storageDir.getAbsolutePath());
                    // Free space after the copy must stay at least min(20% of the volume,
                    // 524288000 bytes = 500 MiB). On a 1 GB volume the floor is 200 MB; on a 16 GB
                    // volume it is 500 MiB.
                    if (diskSpace.freeBytes - length < Math.min(diskSpace.totalBytes * 20L / 100L, 524288000L)) {
                        Logger2.warn("APK submission aborted: disk is almost full.");
                        return false;
                    }
                    long maxHistoryRecords = ConfigStore.getInstance(this.context).getPrefs().getLong("apk_submission_max_history_records", 1000L);
                    SubmissionDatabase submissionDatabase = SubmissionDatabase.getInstance(this.context);
                    // A negative configured limit is treated as 0. With 0, the prune below removes
                    // every row, because `rowCount >= 0` holds for any known count.
                    long maxRecords = Math.max(maxHistoryRecords, 0L);
                    SQLiteDatabase database = null;
                    // Once the history reaches its limit, drop the oldest records down to half of it
                    try {
                        // `rowLock` is held across the count and the delete, so inserts and
                        // deletes in other threads cannot change `rowCount` in between. A negative
                        // `rowCount` means the count is still unknown.
                        submissionDatabase.rowLock.lock();
                        if (submissionDatabase.rowCount < 0L) {
                            database = submissionDatabase.openDatabase();
                            if (database != null) {
                                submissionDatabase.rowCount = SubmissionDatabase.countRows(database);
                            }
                        }
                        if (submissionDatabase.rowCount >= maxRecords) {
                            // Example: a limit of 1000 with 1000 rows gives keep = 500, so the 500
                            // rows with the oldest timestamps are deleted.
                            long keep = (long) Math.floor(maxRecords / 2.0);
                            long excess = submissionDatabase.rowCount - keep;
                            if (excess > 0L) {
                                if (database == null) {
                                    database = submissionDatabase.openDatabase();
                                }
                                if (database != null) {
                                    database.execSQL("DELETE FROM SubmittedApks WHERE fileSha2 IN (SELECT fileSha2 FROM SubmittedApks ORDER BY timestamp LIMIT "
                                            + excess + ")");
                                    // The cached count is lowered by the requested number of rows,
                                    // not by a count returned from the delete.
                                    submissionDatabase.rowCount -= excess;
                                }
                            }
                        }
                    } catch (SQLException e) {
                        // A pruning failure is only logged; the submission goes on.
                        Logger2.error("APK submission database pruning failed.", e);
                    } finally {
                        // The nested finally releases `rowLock` even if closing the database
                        // throws.
                        try {
                            if (database != null) {
                                submissionDatabase.closeDatabase();
                            }
                        } finally {
                            submissionDatabase.rowLock.unlock();
                        }
                    }
                    // The duplicate check runs only while history is enabled. Inserting an
                    // existing hash fails the primary key, so `recordSubmission` returns false. A
                    // successful insert is part of the reservation that `rollbackUsage` removes.
                    if (maxHistoryRecords > 0) {
                        byte[] hash = (byte[]) scanContext.getPropertySynchronized(ResourceTypes.ID_ALT_BASE);
                        if (hash == null) {
                            Logger2.warn("APK submission aborted: failed to get file hash.");
                            return false;
                        }
                        if (!SubmissionDatabase.getInstance(this.context).recordSubmission(FileUtils.toHex(hash))) {
                            Logger2.warn("APK submission aborted: same file was submitted recently.");
                            return false;
                        }
                    }
                    // Reserves the file's length before any bytes are written. The reservation is
                    // only undone through `rollbackUsage`, which `submit` calls when it does not
                    // complete.
                    ConfigStore.getInstance(this.context).addSubmissionBytes(length);
                    this.usedBytes += length;
                    Logger2.info("APK submission ready to submit.");
                    return true;
                }
                Logger2.warn("APK submission aborted: file does not contain classes.dex.");
                return false;
            }
            Logger2.warn("APK submission aborted: file does not contain malware.");
            return false;
        } catch (IOException e) {
            Logger2.error("APK submission aborted.", e);
            return false;
        }
    }

    /**
     * If `checkSubmission` refuses, nothing was reserved, so this returns before the try and skips
     * the rollback. Otherwise every path that does not set `completed` rolls back in the finally
     * block.
     */
    public final synchronized boolean submit(ScanContext scanContext, List list) {
        // Uses the monotonic clock, so the logged duration is unaffected by wall-clock changes.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!checkSubmission(scanContext, list)) {
            return false;
        }
        BufferedOutputStream bufferedOutputStream = null;
        File tempFile = null;
        File xorFile = null;
        File metaTempFile = null;
        boolean completed = false;
        try {
            tempFile = createTempFileIn(this.storageDir);
            xorFile = createTempFileIn(this.storageDir);
            metaTempFile = createTempFileIn(this.storageDir);
            File apkFile = (File) scanContext.getPropertySynchronized(ResourceTypes.ID_BASE);
            // Returning here still runs the finally block, which deletes the temp files and
            // releases the reservation.
            if (apkFile == null) {
                Logger2.warn("APK submission aborted: failed to get file.");
                return false;
            }
            // The returned string becomes the base name of both output files. `measureStorage`
            // keeps them on later scans only if it is 32 hex characters.
            String compressAndXor = FileCompressor.compressAndXor(apkFile, tempFile, xorFile, true);
            Context context = this.context;
            Properties properties = new Properties();
            String packageName = (String) scanContext.getPropertySynchronized(ResourceTypes.ATTR_THEME);
            if (packageName != null) {
                properties.put("package_name", packageName);
            }
            Boolean includeInstaller = (Boolean) scanContext.getPropertySynchronized(ResourceTypes.ATTR_MANAGE_SPACE);
            // The installer is recorded only when the scan flag is set and a package name is
            // known.
            if (includeInstaller != null && includeInstaller.booleanValue() && packageName != null) {
                String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
                if (installerPackageName != null) {
                    properties.put("installer", installerPackageName);
                }
            }
            File sourceFile = (File) scanContext.getPropertySynchronized(ResourceTypes.ID_BASE);
            // Length of the source APK, or 0 when the file is absent.
            properties.put("length", Long.toString(sourceFile == null ? 0L : sourceFile.length()));
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(metaTempFile));
                properties.store(bufferedOutputStream, null);
            } finally {
                // The stream is closed before the meta temp file is renamed.
                FileUtils.closeQuietly(bufferedOutputStream);
            }
            File dataFile = new File(this.storageDir, compressAndXor + ".data");
            File metaFile = new File(this.storageDir, compressAndXor + ".meta");
            // The existence checks keep an earlier submission with the same name from being
            // replaced. Data is renamed first; if the meta rename then fails, the data file is
            // deleted so no `.data` file is left without its `.meta`.
            if (!dataFile.exists() && xorFile.renameTo(dataFile)) {
                if (!metaFile.exists() && metaTempFile.renameTo(metaFile)) {
                    Logger2.info("APK submission completed in %d ms.", SystemClock.elapsedRealtime() - elapsedRealtime);
                    completed = true;
                    return true;
                }
                Logger2.warn("APK submission aborted: failed to rename temp file meta %s to %s", metaTempFile.getAbsolutePath(), metaFile.getAbsolutePath());
                FileUtils.deleteQuietly(dataFile);
            } else {
                Logger2.warn("APK submission aborted: failed to rename temp file xor %s to %s", xorFile.getAbsolutePath(), dataFile.getAbsolutePath());
            }
            return false;
        } catch (IOException e) {
            Logger2.error("APK submission aborted.", e);
            return false;
        } finally {
            // A temp file that was renamed no longer exists at its old path, so only leftovers are
            // removed here.
            FileUtils.deleteQuietly(tempFile);
            FileUtils.deleteQuietly(xorFile);
            FileUtils.deleteQuietly(metaTempFile);
            if (!completed) {
                rollbackUsage(scanContext);
            }
        }
    }

    /**
     * Accepts a regular file whose name splits into exactly two parts: an extension equal to the
     * given suffix (including the dot, for example `.data`) and a 32-character base that
     * `FileUtils.parseHex` accepts.
     */
    static final class FileEntryCheck {
        static boolean isValidFileWithSuffix(File file, String suffix) {
            String[] splitFileName = FileUtils.splitFileName(file);
            if (splitFileName == null || splitFileName.length != 2) {
                return false;
            }
            String baseName = splitFileName[0];
            String extension = splitFileName[1];
            return extension.equals(suffix) && baseName.length() == 32 && FileUtils.parseHex(baseName) != null && file.isFile();
        }
    }
}
