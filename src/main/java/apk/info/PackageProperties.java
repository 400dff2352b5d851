/*
 * Lazily computes and memoises properties of one APK file under int keys, in a SparseArray the
 * caller supplies and that other instances may share. Public lookups lock that array and call
 * getProperty, which returns a cached value, rethrows a cached error, or computes the value.
 * Archive-level values come from computeProperty. On a MessageException, computeManifestProperty
 * loads a whole group, either by parsing AndroidManifest.xml or by resolving a PackageInfo. Key -1
 * holds the set of computed keys and key -2 holds error messages, so each value or failure is
 * computed at most once per cache.
 */
package apk.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.SparseArray;

import apk.archive.ApkEntry;
import apk.archive.ApkFile;

import lombok.SneakyThrows;

import manifest.binary.ManifestException;
import manifest.binary.ManifestParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PackageProperties implements ResourceTypes {

    private final PackageManager packageManager;
    /**
     * Holds values, the computed-key set at -1 and the error map at -2. Every access is guarded by
     * synchronizing on this object, and the private helpers assume the caller already holds that
     * lock.
     */
    private final SparseArray propertyCache;

    private String filePath;
    /**
     * Null means not yet fetched; cacheFromPackageInfo stores an empty array to record that the
     * PackageInfo had none.
     */
    private Signature[] signatures;
    /**
     * Set only as a side effect of getSignatures, from the result of the archive signer-key check.
     */
    private boolean signatureVerified;

    /**
     * Seeds the cache from caller-provided entries at fixed negative keys without overwriting
     * properties already computed. In order these are a path, then values for ID_ALT_BASE,
     * ATTR_THEME and ID_GROUP_A_10, then a PackageInfo. Afterwards the file is stored as ID_BASE.
     * Throws IllegalArgumentException when neither the path entry nor the PackageInfo yields a
     * path.
     */
    public PackageProperties(Context context, SparseArray sparseArray) {
        this.filePath = null;
        this.signatures = null;
        this.signatureVerified = false;
        this.packageManager = context.getPackageManager();
        this.propertyCache = sparseArray;
        SparseArray sparseArray2 = this.propertyCache;
        // The whole seeding runs under the cache lock because the array can be shared with other
        // instances.
        synchronized (sparseArray2) {
            String cachedFilePath = (String) this.propertyCache.get(-33554432);
            if (cachedFilePath != null) {
                this.filePath = cachedFilePath;
            }
            byte[] cachedSha2 = (byte[]) this.propertyCache.get(-33554431);
            if (cachedSha2 != null && !isPropertyStored(ResourceTypes.ID_ALT_BASE)) {
                storeProperty(ResourceTypes.ID_ALT_BASE, cachedSha2);
            }
            String cachedString = (String) this.propertyCache.get(-33554430);
            if (cachedString != null && !isPropertyStored(ResourceTypes.ATTR_THEME)) {
                storeProperty(ResourceTypes.ATTR_THEME, cachedString);
            }
            List cachedCertList = (List) this.propertyCache.get(-33554429);
            if (cachedCertList != null && !isPropertyStored(ResourceTypes.ID_GROUP_A_10)) {
                storeProperty(ResourceTypes.ID_GROUP_A_10, cachedCertList);
            }
            PackageInfo cachedPackageInfo = (PackageInfo) this.propertyCache.get(-33554428);
            // Mirrors cacheFromPackageInfo, except that null signatures and null requested
            // permissions are left unset so they can still be fetched later.
            if (cachedPackageInfo != null) {
                if (this.filePath == null) {
                    this.filePath = PackageInfoUtils.getSourceDir(cachedPackageInfo);
                }
                if (this.signatures == null) {
                    Signature[] signatures = cachedPackageInfo.signatures;
                    if (signatures != null) {
                        this.signatures = signatures;
                    }
                }
                if (!isPropertyStored(ResourceTypes.ATTR_THEME)) {
                    String packageName = cachedPackageInfo.packageName;
                    if (packageName != null) {
                        storeProperty(ResourceTypes.ATTR_THEME, packageName);
                    } else {
                        storeError(ResourceTypes.ATTR_THEME, "Null package name.");
                    }
                }
                if (!isPropertyStored(ResourceTypes.ATTR_LABEL)) {
                    storeProperty(ResourceTypes.ATTR_LABEL, cachedPackageInfo.versionName);
                }
                if (!isPropertyStored(ResourceTypes.ATTR_ICON)) {
                    storeProperty(ResourceTypes.ATTR_ICON, cachedPackageInfo.versionCode);
                }
                if (!isPropertyStored(ResourceTypes.ATTR_MANAGE_SPACE)) {
                    storeProperty(ResourceTypes.ATTR_MANAGE_SPACE, PackageInfoUtils.hasDataDir(cachedPackageInfo));
                }
                if (!isPropertyStored(ResourceTypes.ATTR_CLEAR_USER_DATA)) {
                    storeProperty(ResourceTypes.ATTR_CLEAR_USER_DATA, PackageInfoUtils.isSystemApp(cachedPackageInfo));
                }
                if (!isPropertyStored(ResourceTypes.ATTR_PERMISSION)) {
                    try {
                        storeProperty(ResourceTypes.ATTR_PERMISSION, getCertificateHash(cachedPackageInfo));
                    } catch (BaseException e) {
                        storeError(ResourceTypes.ATTR_PERMISSION, e.getMessage());
                    }
                }
                if (!isPropertyStored(ResourceTypes.ATTR_NAME)) {
                    String[] permissions = cachedPackageInfo.requestedPermissions;
                    if (permissions != null) {
                        storeProperty(ResourceTypes.ATTR_NAME, permissions);
                    }
                }
            }
            if (this.filePath == null) {
                throw new IllegalArgumentException("No file path provided.");
            }
            // Only the first instance to reach this on a shared cache stores the File.
            if (!isPropertyStored(ID_BASE)) {
                storeProperty(ID_BASE, new File(this.filePath));
            }
        }
    }

    /**
     * A key counts as stored once computed, even when its value was null and was therefore never
     * put into the array.
     */
    private boolean isKeyStored(int key) {
        return getCachedKeys().contains(key);
    }

    private boolean isPropertyStored(ValueHolder id) {
        return isKeyStored(id.getValue());
    }

    private boolean hasError(int propertyKey) {
        return getErrors().get(propertyKey) != null;
    }

    /**
     * Prefers the installed package when a package name is already cached and its source directory
     * equals filePath; otherwise it parses the archive. If parsing fails, the package-info
     * properties get that error, the two flag properties are stored as false, and null is
     * returned.
     */
    private PackageInfo resolvePackageInfo() {
        PackageInfo packageInfo = null;
        String packageName = (String) this.propertyCache.get(ResourceTypes.ATTR_THEME.getValue());
        if (packageName != null) {
            try {
                PackageInfo installedPackageInfo = PackageInfoUtils.getInstalledPackageInfo(this.packageManager, packageName);
                if (this.filePath.equals(PackageInfoUtils.getSourceDir(installedPackageInfo))) {
                    packageInfo = installedPackageInfo;
                }
            } catch (BaseException e) {
            }
        }
        if (packageInfo == null) {
            try {
                packageInfo = PackageInfoUtils.getArchivePackageInfo(this.packageManager, getHandle());
            } catch (BaseException e2) {
                String message = e2.getMessage();
                storeError(ATTR_THEME, message);
                storeError(ATTR_LABEL, message);
                storeError(ATTR_ICON, message);
                storeError(ATTR_NAME, message);
                storeProperty(ATTR_MANAGE_SPACE, false);
                storeProperty(ATTR_CLEAR_USER_DATA, false);
                storeError(ATTR_PERMISSION, message);
                return null;
            }
        }
        // When no name was known beforehand, the parsed name is used to look for an installed copy
        // at the same path, which is returned instead if found. Any lookup failure keeps the
        // archive result.
        if (packageName == null) {
            try {
                PackageInfo installedPackageInfo2 = PackageInfoUtils.getInstalledPackageInfo(this.packageManager, packageInfo.packageName);
                if (!this.filePath.equals(PackageInfoUtils.getSourceDir(installedPackageInfo2))) {
                    return packageInfo;
                }
                return installedPackageInfo2;
            } catch (BaseException e3) {
                return packageInfo;
            }
        }
        return packageInfo;
    }

    // Error messages per property key live under key -2 of the cache.
    private SparseArray getErrors() {
        SparseArray sparseArray = (SparseArray) this.propertyCache.get(-2);
        if (sparseArray == null) {
            sparseArray = new SparseArray();
            this.propertyCache.put(-2, sparseArray);
        }
        return sparseArray;
    }

    /**
     * Lookup order is cached value, then cached error, which is thrown again without recomputing,
     * then computation. A MessageException from computeProperty passes the key to
     * computeManifestProperty, which stores its own results. Any other BaseException is recorded
     * under the key before being rethrown.
     */
    private Object getProperty(ValueHolder id) throws BaseException {
        int key = id.getValue();
        if (isKeyStored(key)) {
            return this.propertyCache.get(key);
        }
        if (hasError(key)) {
            throw new BaseException(getErrorMessage(key));
        }
        try {
            Object computedProperty = computeProperty(key);
            putValue(key, computedProperty);
            return computedProperty;
        } catch (MessageException e) {
            return computeManifestProperty(key);
        } catch (BaseException e2) {
            putError(key, e2.getMessage());
            throw e2;
        }
    }

    private String getErrorMessage(int propertyKey) {
        return (String) getErrors().get(propertyKey);
    }

    /**
     * Prefers signer keys read from the archive, a call that also sets signatureVerified. If that
     * yields nothing or fails, it falls back to PackageInfo signatures, resolving a PackageInfo
     * once when none is held. The archive error is thrown only when the fallback list is also
     * empty. The returned list is unmodifiable.
     */
    private List getSignatures() throws BaseException {
        BaseException baseException;
        List arrayList = new ArrayList();
        try {
            this.signatureVerified = PackageInfoUtils.getArchiveSignerKeys(getHandle(), arrayList);
            baseException = null;
        } catch (BaseException e) {
            baseException = e;
        }
        if (!arrayList.isEmpty() && baseException == null) {
            return Collections.unmodifiableList(arrayList);
        }
        if (this.signatures == null) {
            PackageInfo resolvePackageInfo = resolvePackageInfo();
            if (resolvePackageInfo != null) {
                cacheFromPackageInfo(resolvePackageInfo);
            }
        }
        if (this.signatures != null) {
            arrayList = PackageInfoUtils.getSignerKeysFromSignatures(this.signatures);
        }
        if (arrayList.isEmpty() && baseException != null) {
            throw baseException;
        }
        return Collections.unmodifiableList(arrayList);
    }

    // The set of keys that have been computed lives under key -1 of the cache.
    private Set getCachedKeys() {
        Set set = (Set) this.propertyCache.get(-1);
        if (set == null) {
            set = new HashSet();
            this.propertyCache.put(-1, set);
        }
        return set;
    }

    /**
     * A null value is not put into the array, but the key is still marked computed, so later
     * lookups return null without recomputing.
     */
    private void putValue(int propertyKey, Object value) {
        if (value != null) {
            this.propertyCache.put(propertyKey, value);
        }
        getCachedKeys().add(propertyKey);
    }

    /**
     * A null message is stored as "N/A" so that hasError, which tests for a non-null entry, still
     * sees the failure.
     */
    private void putError(int propertyKey, String message) {
        if (message == null) {
            message = "N/A";
        }
        getErrors().put(propertyKey, message);
    }

    /**
     * Fills each package-info property not yet stored. It stores empty arrays where signatures or
     * requested permissions are null, so getSignatures does not resolve again for them. A failure
     * from getCertificateHash is recorded as an error rather than thrown.
     */
    private void cacheFromPackageInfo(PackageInfo packageInfo) {
        if (this.filePath == null) {
            this.filePath = PackageInfoUtils.getSourceDir(packageInfo);
        }
        if (this.signatures == null) {
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null) {
                this.signatures = signatures;
            } else {
                this.signatures = new Signature[0];
            }
        }
        if (!isPropertyStored(ResourceTypes.ATTR_THEME)) {
            String packageName = packageInfo.packageName;
            if (packageName != null) {
                storeProperty(ResourceTypes.ATTR_THEME, packageName);
            } else {
                storeError(ResourceTypes.ATTR_THEME, "Null package name.");
            }
        }
        if (!isPropertyStored(ResourceTypes.ATTR_LABEL)) {
            storeProperty(ResourceTypes.ATTR_LABEL, packageInfo.versionName);
        }
        if (!isPropertyStored(ResourceTypes.ATTR_ICON)) {
            storeProperty(ResourceTypes.ATTR_ICON, packageInfo.versionCode);
        }
        if (!isPropertyStored(ResourceTypes.ATTR_MANAGE_SPACE)) {
            storeProperty(ResourceTypes.ATTR_MANAGE_SPACE, PackageInfoUtils.hasDataDir(packageInfo));
        }
        if (!isPropertyStored(ResourceTypes.ATTR_CLEAR_USER_DATA)) {
            storeProperty(ResourceTypes.ATTR_CLEAR_USER_DATA, PackageInfoUtils.isSystemApp(packageInfo));
        }
        if (!isPropertyStored(ResourceTypes.ATTR_PERMISSION)) {
            try {
                storeProperty(ResourceTypes.ATTR_PERMISSION, getCertificateHash(packageInfo));
            } catch (BaseException e) {
                storeError(ResourceTypes.ATTR_PERMISSION, e.getMessage());
            }
        }
        if (!isPropertyStored(ResourceTypes.ATTR_NAME)) {
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions == null) {
                requestedPermissions = new String[0];
            }
            storeProperty(ResourceTypes.ATTR_NAME, requestedPermissions);
        }
    }

    private void storeProperty(ValueHolder id, Object value) {
        putValue(id.getValue(), value);
    }

    private void storeError(ValueHolder id, String errorMessage) {
        putError(id.getValue(), errorMessage);
    }

    /**
     * Computes properties read from the file or archive directly. Flag properties return false
     * instead of failing when the archive cannot be opened. Any id not listed throws
     * MessageException, so that getProperty can try the grouped loaders.
     */
    protected Object computeProperty(int id) throws BaseException {
        if (id == ID_ALT_BASE.getValue()) {
            return PackageInfoUtils.getFileSha2(this.filePath);
        }
        if (id == ID_GROUP_A_1.getValue()) {
            try {
                return ApkChecker.hasManifest(getHandle());
            } catch (BaseException e) {
                return false;
            }
        }
        if (id == ID_GROUP_A_2.getValue()) {
            try {
                ApkFile handle = getHandle();
                return handle.getMasterKeyFirst() != null || handle.getMasterKeySecond() != null;
            } catch (BaseException e2) {
                return false;
            }
        }
        if (id == ID_GROUP_A_3.getValue()) {
            // Reading ID_GROUP_A_10 first makes getSignatures run if that key is not yet computed,
            // which sets signatureVerified.
            try {
                getProperty(ID_GROUP_A_10);
                return this.signatureVerified;
            } catch (BaseException e3) {
                return false;
            }
        }
        if (id == ID_GROUP_A_4.getValue()) {
            try {
                return getHandle().getEntry("classes.dex") != null;
            } catch (BaseException e4) {
                return false;
            }
        }
        if (id == ID_GROUP_A_5.getValue()) {
            return PackageInfoUtils.getManifestAttributes(getHandle(), "SHA1-Digest");
        }
        if (id == ID_GROUP_A_6.getValue()) {
            return PackageInfoUtils.getManifestAttributes(getHandle(), "SHA-256-Digest");
        }
        if (id == ID_GROUP_A_7.getValue()) {
            return PackageInfoUtils.getSha1Manifests(getHandle());
        }
        if (id == ID_GROUP_A_8.getValue()) {
            return PackageInfoUtils.getSfSha2s(getHandle());
        }
        if (id == ID_GROUP_A_9.getValue()) {
            // ID_GROUP_A_8 is fetched through getProperty, so its value or error is cached as
            // well.
            return PackageInfoUtils.getSingularSfSha2((List) getProperty(ID_GROUP_A_8));
        }
        if (id == ID_GROUP_A_10.getValue()) {
            return getSignatures();
        }
        if (id == ID_GROUP_A_11.getValue()) {
            return PackageInfoUtils.getSignerKeySha2s((List) getProperty(ID_GROUP_A_10));
        }
        // The ATTR_PERMISSION value is used as an archive entry name. A_12 returns that entry's
        // CRC, while A_13 and A_14 look the name up in the SHA1-Digest and SHA-256-Digest
        // attribute maps. A null name gives null.
        if (id == ID_GROUP_A_12.getValue()) {
            String entryName = (String) getProperty(ATTR_PERMISSION);
            if (entryName == null) {
                return null;
            }
            ApkEntry entry = getHandle().getEntry(entryName);
            if (entry == null) {
                throw new BaseException("Failed to get icon CRC.");
            }
            return entry.getCrc();
        }
        if (id == ID_GROUP_A_13.getValue()) {
            String entryName = (String) getProperty(ATTR_PERMISSION);
            if (entryName == null) {
                return null;
            }
            return ((Map) getProperty(ID_GROUP_A_5)).get(entryName);
        }
        if (id != ID_GROUP_A_14.getValue()) {
            throw new MessageException("Unsupported property: " + id);
        }
        String entryName = (String) getProperty(ATTR_PERMISSION);
        if (entryName == null) {
            return null;
        }
        return ((Map) getProperty(ID_GROUP_A_6)).get(entryName);
    }

    // The top byte of the key selects how the property group is loaded.
    @SneakyThrows
    protected Object computeManifestProperty(int id) {
        // Masking with -16777216 (0xFF000000) keeps only the top byte, so 50331653 masks to
        // 50331648 and takes the manifest branch. Either branch stores a whole group, and then the
        // requested key is read back from the cache; if that key was never stored, the result is
        // null.
        switch (-16777216 & id) {
            case 50331648:
                InputStream inputStream = null;
                BaseException baseException = null;
                try {
                    ApkFile handle = getHandle();
                    ApkEntry entry = handle.getEntry("AndroidManifest.xml");
                    if (entry == null) {
                        throw new BaseException("Failed to parse AndroidManifest.xml: Entry does not exist.");
                    }
                    inputStream = handle.getInputStream(entry);
                    // AndroidManifest.xml is parsed once and all ten ID_GROUP_B values are stored
                    // together, so a request for any one of them fills the rest.
                    ManifestParser parseManifest = parseManifest(inputStream, entry.getSize());
                    storeProperty(ID_GROUP_B_1, parseManifest.getVersionCode());
                    storeProperty(ID_GROUP_B_2, parseManifest.getMinSdkVersion());
                    storeProperty(ID_GROUP_B_3, parseManifest.getActions());
                    storeProperty(ID_GROUP_B_4, parseManifest.getRequestedPermissions());
                    storeProperty(ID_GROUP_B_5, parseManifest.getDeclaredPermissions());
                    storeProperty(ID_GROUP_B_6, parseManifest.getActivities());
                    storeProperty(ID_GROUP_B_7, parseManifest.getProviders());
                    storeProperty(ID_GROUP_B_8, parseManifest.getReceivers());
                    storeProperty(ID_GROUP_B_9, parseManifest.getRequestedFeatures());
                    storeProperty(ID_GROUP_B_10, parseManifest.getServices());
                } catch (BaseException e) {
                    baseException = e;
                } catch (IOException e2) {
                    baseException = new BaseException("Failed to parse AndroidManifest.xml: " + e2.getMessage(), e2);
                } catch (ManifestException e3) {
                    baseException = new BaseException("Failed to parse AndroidManifest.xml: " + e3.getMessage(), e3);
                } finally {
                    FileUtils.closeQuietly(inputStream);
                }
                // On any failure the same message is recorded for all ten keys, so later lookups
                // of any of them throw it again without re-parsing.
                if (baseException != null) {
                    String message = baseException.getMessage();
                    storeError(ID_GROUP_B_1, message);
                    storeError(ID_GROUP_B_2, message);
                    storeError(ID_GROUP_B_3, message);
                    storeError(ID_GROUP_B_4, message);
                    storeError(ID_GROUP_B_5, message);
                    storeError(ID_GROUP_B_6, message);
                    storeError(ID_GROUP_B_7, message);
                    storeError(ID_GROUP_B_8, message);
                    storeError(ID_GROUP_B_9, message);
                    storeError(ID_GROUP_B_10, message);
                    throw baseException;
                }
                break;
            case 16777216:
                // Resolving the PackageInfo fills the package-info properties. If the requested
                // key ended up with an error, that error is thrown instead of returning an empty
                // value.
                PackageInfo resolvePackageInfo = resolvePackageInfo();
                if (resolvePackageInfo != null) {
                    cacheFromPackageInfo(resolvePackageInfo);
                }
                if (hasError(id)) {
                    throw new BaseException(getErrorMessage(id));
                }
                break;
            default:
                throw new MessageException("Unsupported property: " + id);
        }
        return this.propertyCache.get(id);
    }

    /**
     * Loads the package resources for filePath and passes them, with the PackageInfo, to
     * getIconName; its result becomes the ATTR_PERMISSION value.
     */
    protected String getCertificateHash(PackageInfo packageInfo) throws BaseException {
        return PackageInfoUtils.getIconName(packageInfo, PackageInfoUtils.getPackageResources(this.packageManager, packageInfo, this.filePath));
    }

    /**
     * Runs the lookup under the shared cache lock and turns any BaseException into null, so null
     * means either a stored null or a failure.
     */
    public Object tryGetProperty(ValueHolder id) {
        Object property;
        synchronized (this.propertyCache) {
            try {
                property = getProperty(id);
            } catch (BaseException e) {
                return null;
            }
        }
        return property;
    }

    @SneakyThrows
    public Object getPropertySynchronized(ValueHolder id) {
        Object property;
        synchronized (this.propertyCache) {
            property = getProperty(id);
        }
        return property;
    }

    /**
     * Protected factory, so subclasses can supply a different ManifestParser; the caller closes
     * the stream.
     */
    protected ManifestParser parseManifest(InputStream input, long inputSize) throws ManifestException, IOException {
        return new ManifestParser(input, inputSize);
    }
}
