/*
 * Wraps an APK's properties so that each value (sfSha2, full-file SHA-2, package name, signer list
 * and zip handle) is read at most once per instance, with a loaded flag guarding each lazy getter.
 * loadRecord looks up a database record keyed on the sfSha2 bytes plus the base file's
 * last-modified time. A hit pre-fills the file SHA-2 and package name; a miss creates a fresh
 * record marked for insertion. The getters fill any missing record fields and set recordChanged.
 * close() then inserts or updates the record, resolves insert conflicts and releases the zip
 * handle. When the real sfSha2 or file SHA-2 is unavailable, a digest built from package name,
 * version name and signers takes its place.
 */
package app.messages;

import app.logging.Logger2;
import android.util.SparseArray;

import apk.archive.ApkFile;
import apk.info.BaseException;
import apk.info.FileUtils;
import apk.info.PackageProperties;
import apk.info.ResourceTypes;
import apk.submit.FileRecord;
import lombok.SneakyThrows;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * APK info whose properties are read on demand, backed by a cached file hash record.
 * If the cache doesn't hit, a new record is cached on close(). close() throws when the record
 * cannot be persisted, so the caller should not cache the reputation.
 */
public final class CachedApkInfo extends PackageProperties {
    /**
     * Supplies the context for the superclass and the database used for lookups, inserts, updates
     * and reputation removal.
     */
    private final ScannerConfig store;
    private boolean sha2Loaded = false;
    private byte[] sha2 = null;
    private boolean fileSha2Loaded = false;
    /**
     * Set when getFileSha2 had to fall back to the generated digest; sha2Matches then returns true
     * without comparing bytes.
     */
    private boolean fileSha2Faked = false;
    private byte[] fileSha2 = null;
    private boolean packageNameLoaded = false;
    private String packageName = null;
    private boolean signersLoaded = false;
    private List signers = null;
    /**
     * Guards generateFakeSha2 so the digest is computed once, even when the result was null.
     */
    private boolean fakeSha2Generated = false;
    private byte[] fakeSha2 = null;
    /**
     * True only when loadRecord missed the database and built a new record; close() then inserts
     * rather than updates.
     */
    private boolean needsCache = false;
    /**
     * Set whenever a getter writes a field into cachedRecord; close() uses it to decide whether an
     * existing record needs an update.
     */
    private boolean recordChanged = false;
    private boolean recordLoaded = false;
    /**
     * Stays null when the sfSha2 bytes or the base file are unavailable, in which case close()
     * always ends by throwing.
     */
    private FileHashRecord cachedRecord = null;
    private ApkFile zipFile = null;
    /**
     * Remembers a failed zip open so later getHandle calls rethrow it instead of retrying; close()
     * clears both this and zipFile.
     */
    private BaseException zipException = null;

    public CachedApkInfo(ScannerConfig store, SparseArray fields) {
        super(store.context, fields);
        this.store = store;
    }

    /**
     * Copies FileRecord indices 1 to 5 into a new SparseArray under fixed property keys, producing
     * the fields argument for the constructor.
     */
    public static SparseArray buildFieldMap(FileRecord fileInfo) {
        SparseArray fields = new SparseArray();
        fields.put(-33554432, fileInfo.get(1));
        fields.put(-33554428, fileInfo.get(3));
        fields.put(-33554430, fileInfo.get(4));
        fields.put(-33554431, fileInfo.get(2));
        fields.put(-33554429, fileInfo.get(5));
        return fields;
    }

    /**
     * Runs once per instance, because the flag is set before any work, so a failure partway
     * through is not retried. The lookup needs both the sfSha2 bytes (real or generated) and a
     * base File with a non-negative lastModified; otherwise cachedRecord stays null and nothing is
     * cached.
     */
    private void loadRecord() {
        if (!recordLoaded) {
            recordLoaded = true;
            byte[] sha2Bytes = loadSha2(); // sf_sha2
            File file = (File) tryGetProperty(ResourceTypes.ID_BASE);
            if (sha2Bytes != null && file != null && file.lastModified() >= 0) {
                cachedRecord = store.database.findFileHash(sha2Bytes, file.lastModified());
                if (cachedRecord == null) {
                    cachedRecord = new FileHashRecord();
                    cachedRecord.sfSha2 = FileUtils.toHex(sha2Bytes);
                    cachedRecord.lastModifiedTime = file.lastModified();
                    // Marks the new record for insertion in close(); its other fields are filled
                    // later by the getters that close() calls.
                    needsCache = true;
                } else {
                    // A cache hit pre-fills fileSha2 and packageName, so getFileSha2 and
                    // getPackageName skip reading them from the APK.
                    fileSha2 = FileUtils.hexToBytes(cachedRecord.fullFileSha2);
                    packageName = cachedRecord.packageName;
                }
            }
        }
    }

    /**
     * A record may be stored only if every string field is non-empty and lastModifiedTime is
     * non-negative; otherwise every field is logged and close() reports failure.
     */
    private static boolean isRecordComplete(FileHashRecord record) {
        if ((record.sfSha2 == null || record.sfSha2.length() <= 0 ||
                record.fullFileSha2 == null || record.fullFileSha2.length() <= 0 ||
                record.packageName == null || record.packageName.length() <= 0 ||
                record.signerKeySha2 == null || record.signerKeySha2.length() <= 0 ||
                record.lastModifiedTime < 0)) {
            Logger2.warn("will not cache record as some fields missing:");
            Logger2.warn("singularSfSha2Hex = %s", record.sfSha2);
            Logger2.warn("fileSha2Hex = %s", record.fullFileSha2);
            Logger2.warn("packageName = %s", record.packageName);
            Logger2.warn("signerKeySha2Hex = %s", record.signerKeySha2);
            Logger2.warn("lastModified = %s", record.lastModifiedTime);
            return false;
        }

        return true;
    }

    /**
     * Prefers the real sfSha2 property and falls back to the generated digest; the result, which
     * may be null, is cached through sha2Loaded.
     */
    private byte[] loadSha2() {
        if (this.sha2Loaded) {
            return this.sha2;
        } else {
            sha2Loaded = true;
            sha2 = (byte[]) tryGetProperty(ResourceTypes.ID_GROUP_A_9);
            if (sha2 == null) {
                sha2 = generateFakeSha2();
            }
            return sha2;
        }
    }

    /**
     * Builds a fake SHA2 from package name, version name and signers.
     */
    private byte[] generateFakeSha2() {
        // The digest needs package name, version name and a non-empty signer list. If any of these
        // is missing, null is returned, and it stays null because the flag is already set.
        if (fakeSha2Generated) {
            return fakeSha2;
        } else {
            fakeSha2Generated = true;
            String packageName = (String) tryGetProperty(ResourceTypes.ATTR_THEME);
            String packageVerName = (String) tryGetProperty(ResourceTypes.ATTR_LABEL);
            List signers = (List) tryGetProperty(ResourceTypes.ID_GROUP_A_10);
            if (packageName != null && packageVerName != null && signers != null && !signers.isEmpty()) {
                try {
                    ArrayList signersCopy = new ArrayList(signers);
                    fakeSha2 = FileUtils.computeDigest(packageName, packageVerName, signersCopy);
                    Logger2.debug("Generate faked sf sha2: %s, with packageName= %s, versionName= %s, signer= %s", FileUtils.toHex(fakeSha2), packageName, packageVerName, signers);
                } catch (NoSuchAlgorithmException e) {
                    Logger2.error("Failed to generate fake SHA-2", e);
                }
                return fakeSha2;
            } else {
                Logger2.warn("Failed to generate fake SHA-2.");
                return null;
            }
        }
    }

    /**
     * Takes the name from the cached record if loadRecord found one, otherwise from the APK
     * property; only a freshly read name is written back to the record. A missing name is returned
     * as an empty string, but the record is left without it, so isRecordComplete later rejects
     * that record.
     */
    public final synchronized String getPackageName() {
        if (packageNameLoaded) {
            return packageName;
        }
        packageNameLoaded = true;
        loadRecord();
        boolean changed = false;
        if (packageName == null) {
            packageName = (String) tryGetProperty(ResourceTypes.ATTR_THEME);
            changed = true;
        }
        if (cachedRecord != null && packageName != null && changed) {
            cachedRecord.packageName = packageName;
            recordChanged = true;
        }
        if (packageName == null) {
            packageName = "";
        }
        return packageName;
    }

    /**
     * getFileSha2 is called first so that fileSha2Faked is already set when it is read. A
     * generated file SHA-2 counts as a match; otherwise the sfSha2 bytes must equal the file SHA-2
     * exactly.
     */
    public final synchronized boolean sha2Matches() {
        byte[] fileSha2Bytes = getFileSha2();
        return fileSha2Faked || Arrays.equals(loadSha2(), fileSha2Bytes);
    }

    /**
     * Tries the value pre-filled from the record first, then the APK property, then the generated
     * digest; the last step also sets fileSha2Faked. Any value not taken from the record is
     * written back as hex and marks the record changed.
     */
    public final synchronized byte[] getFileSha2() {
        if (fileSha2Loaded) {
            return fileSha2;
        }
        fileSha2Loaded = true;
        loadRecord();
        boolean changed = false;
        if (fileSha2 == null) {
            fileSha2 = (byte[]) tryGetProperty(ResourceTypes.ID_ALT_BASE);
            changed = true;
        }
        if (fileSha2 == null) {
            fileSha2 = generateFakeSha2();
            fileSha2Faked = true;
            changed = true;
        }
        if (cachedRecord != null && fileSha2 != null && changed) {
            cachedRecord.fullFileSha2 = FileUtils.toHex(fileSha2);
            recordChanged = true;
        }
        return fileSha2;
    }

    @Override
    @SneakyThrows
    public final synchronized ApkFile getHandle() {
        if (zipException != null) {
            throw zipException;
        }
        if (zipFile == null) {
            File file = (File) getPropertySynchronized(ResourceTypes.ID_BASE);
            try {
                zipFile = new SignedApkZipFile(file);
                Logger2.debug("Created the ZipFile object: %s", file.getAbsolutePath());
            } catch (IOException ioException) {
                zipException = new BaseException("Failed to create ZipFile for " + file.getAbsolutePath(), ioException);
                throw zipException;
            }
        }
        return zipFile;
    }

    @Override
    public final synchronized void close() throws IOException {
        // Starts true, so a record that was found and left unchanged counts as success.
        boolean cacheResult = true;
        if (cachedRecord != null) {
            if (needsCache) {
                // These getters fill every record field they can before the completeness check
                // below.
                getFileSha2();
                getPackageName();
                getSignatures();
                if (isRecordComplete(cachedRecord)) {
                    // An insert result of -1 is treated as a conflict, and the stored row with the
                    // same sfSha2 and time is reloaded. If its file SHA-2 differs, that row and
                    // the reputations for both file SHA-2s are removed and close() fails. If the
                    // stored row matches, the failed insert still counts as success.
                    if (FileHashDao.insertFileHash(store.database.database, cachedRecord) == -1) {
                        Logger2.warn("Failed to cache, sfSha2 is %s, file sha2 is %s", cachedRecord.sfSha2, cachedRecord.fullFileSha2);
                        FileHashRecord existing = store.database.findFileHash(FileUtils.hexToBytes(cachedRecord.sfSha2), cachedRecord.lastModifiedTime);
                        if (existing != null && !cachedRecord.fullFileSha2.equalsIgnoreCase(existing.fullFileSha2)) {
                            String sha2Existing = existing.fullFileSha2;
                            String sha2New = cachedRecord.fullFileSha2;
                            Logger2.info("Drop existing record because two different apks with same sfsha2 and filetime, sf sha2 is %s, new file sha2 is %s, existing file sha2: %s", cachedRecord.sfSha2, sha2New, sha2Existing);
                            FileHashDao.deleteFileHash(store.database.database, cachedRecord);
                            cacheResult = false;
                            List<String> affected = Arrays.asList(sha2New, sha2Existing);
                            store.database.removeReputations(affected);
                        }
                    }
                } else {
                    cacheResult = false;
                }
            } else if (recordChanged) {
                if (isRecordComplete(cachedRecord)) {
                    // The update counts as success only if at least one row changed.
                    cacheResult = (FileHashDao.updateFileHash(store.database.database, cachedRecord) > 0);
                } else {
                    cacheResult = false;
                }
            }
        } else {
            cacheResult = false;
        }
        // State is reset and the zip closed before the possible throw, so a failed close still
        // releases the handle.
        needsCache = false;
        recordChanged = false;
        FileUtils.closeZipQuietly(zipFile);
        zipFile = null;
        zipException = null;
        if (!cacheResult) {
            throw new IOException("Failed to persist cached APK info, caller should avoid caching reputation.");
        }
    }

    /**
     * Reads the signer list once. When the list is non-empty, a record exists and its stored
     * signerKeySha2 decodes to null, a digest of a copy of the list fills that field and marks the
     * record changed. Null or empty signers leave the field unset, so the record cannot pass
     * isRecordComplete.
     */
    public final synchronized List getSignatures() {
        if (signersLoaded) {
            return this.signers;
        }
        this.signersLoaded = true;
        this.signers = (List) tryGetProperty(ResourceTypes.ID_GROUP_A_10);
        // Generate singular sha2 from signer list.
        if (this.signers != null && !this.signers.isEmpty()) {
            loadRecord();
            if (cachedRecord != null) {
                byte[] singularSha2Bytes = FileUtils.hexToBytes(this.cachedRecord.signerKeySha2);
                if (singularSha2Bytes == null) {
                    ArrayList signersCopy = new ArrayList(this.signers);
                    try {
                        singularSha2Bytes = FileUtils.digestList(signersCopy);
                        cachedRecord.signerKeySha2 = FileUtils.toHex(singularSha2Bytes);
                        recordChanged = true;
                    } catch (NoSuchAlgorithmException e) {
                        Logger2.error("Failed to generate singular signer key SHA-2", e);
                    }
                }
            }
        }
        return this.signers;
    }
}
