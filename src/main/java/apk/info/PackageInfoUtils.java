/*
 * Wraps PackageManager and JarSignatureUtils calls for either an APK archive or an installed
 * package. Checked exceptions, and most null results, become BaseException with a message naming
 * the failed step. Archive info is requested only after ApkChecker accepts the file. Resources are
 * loaded by patching the caller's ApplicationInfo paths for the lookup and then restoring them.
 * Other helpers read per-entry manifest attributes, hash signer keys, and test package fields.
 */
package apk.info;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import apk.archive.ApkEntry;
import apk.archive.ApkFile;

/**
 * Static utilities for getting data from package info.
 */
final class PackageInfoUtils {
    /** Get archive PackageInfo from the PackageManager. */
    public static PackageInfo getArchivePackageInfo(PackageManager packageManager, ApkFile apkFile) throws BaseException {
        PackageInfo packageInfo = null;
        boolean isValidApk;
        String filePath;
        try {
            // The archive must pass ApkChecker for the listed entry names; an I/O error during the
            // check counts as an invalid APK, and PackageManager is then never called.
            isValidApk = ApkChecker.checkAll(apkFile, Arrays.asList(new String[] {
                    "AndroidManifest.xml", "resources.arsc"}));
        } catch (IOException e) {
            isValidApk = false;
        }
        if(isValidApk) {
            filePath = apkFile.getFilePath();
            // Only permission data is requested here; the error message below tells an invalid
            // file apart from a null result.
            packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_PERMISSIONS);
        }
        if(packageInfo == null) {
            throw new BaseException("Failed to get archive PackageInfo: " +
                    (isValidApk ? "Null PackageInfo returned." : "Invalid APK."));
        }
        return packageInfo;
    }

    /** Get installed package PackageInfo from the PackageManager. */
    public static PackageInfo getInstalledPackageInfo(PackageManager packageManager, String packageName) throws BaseException {
        PackageInfo packageInfo = null;
        try {
            // Both permissions and signatures are requested, so the returned PackageInfo carries
            // the signatures array for the installed package.
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES);
        } catch(PackageManager.NameNotFoundException e) {
            throw new BaseException("Failed to get installed package info: " + e.getMessage(), e);
        }
        if(packageInfo == null) {
            throw new BaseException("Failed to get installed package info: Null PackageInfo returned.");
        }
        return packageInfo;
    }

    /** Get resources from the PackageManager. */
    public static Resources getPackageResources(
            PackageManager packageManager, PackageInfo packageInfo, String filePath) throws BaseException {
        Resources resources = null;
        if(packageInfo == null) {
            throw new BaseException("Failed to get resources: Null PackageInfo.");
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if(applicationInfo == null) {
            throw new BaseException("Failed to get resources: Null ApplicationInfo.");
        }
        // The ApplicationInfo belongs to the caller's PackageInfo and is changed below, so the
        // three fields are saved first. The finally block restores them on every path, including
        // the thrown exceptions. For example, archive info with a null sourceDir gets filePath
        // only for the getResourcesForApplication call and is then set back to null.
        String origPackageName = applicationInfo.packageName;
        String origSourceDir = applicationInfo.sourceDir;
        String origPublicSourceDir = applicationInfo.publicSourceDir;
        try {
            // The substitute path is used only when either directory is missing; if both are
            // present, filePath is ignored.
            if(origSourceDir == null || origPublicSourceDir == null) {
                if(filePath != null) {
                    applicationInfo.sourceDir = filePath;
                    applicationInfo.publicSourceDir = filePath;
                } else {
                    throw new BaseException("Failed to get resources: Null file path.");
                }
            }
            if(origPackageName == null) {
                // A null package name is swapped for an empty string just for the lookup.
                applicationInfo.packageName = "";
            }
            resources = packageManager.getResourcesForApplication(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaseException("Failed to get resources: " + e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new BaseException("Failed to get resources: " + e.getMessage(), e);
        } finally {
            applicationInfo.packageName = origPackageName;
            applicationInfo.sourceDir = origSourceDir;
            applicationInfo.publicSourceDir = origPublicSourceDir;
        }
        return resources;
    }

    /** Get sourceDir from a PackageInfo. */
    public static String getSourceDir(PackageInfo packageInfo) {
        // Gives null when the PackageInfo, its ApplicationInfo, or sourceDir itself is missing.
        String sourceDir = null;
        if(packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if(appInfo != null) {
                sourceDir = appInfo.sourceDir;
            }
        }
        return sourceDir;
    }

    /** Get icon name. */
    public static String getIconName(PackageInfo packageInfo, Resources resources) throws BaseException {
        String iconName = null;
        if(packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if(appInfo != null) {
                int iconId = appInfo.icon;
                // An icon id of 0 means no icon, and the method returns null without error. A
                // non-zero id must resolve to a non-null string through the given resources, or a
                // BaseException is thrown.
                if(iconId != 0) {
                    if(resources != null) {
                        try {
                            iconName = resources.getString(iconId);
                        } catch (Resources.NotFoundException e) {
                            throw new BaseException("Failed to get icon name: " + e.getMessage(), e);
                        }
                        if(iconName == null) {
                            throw new BaseException("Failed to get icon name: Has icon ID but null icon name.");
                        }
                    } else {
                        throw new BaseException("Failed to get icon name: Has icon ID but null resources.");
                    }
                }
                // Reached with either the resolved name or null; only a missing PackageInfo or
                // ApplicationInfo falls through to the exception below.
                return iconName;
            }
        }
        throw new BaseException("Failed to get icon name: Null PackageInfo/ApplicationInfo.");
    }

    /**
     * Get SHA1-Digest-Manifest field and values from an ApkFile.
     */
    public static List<String> getSha1Manifests(ApkFile apkFile) throws BaseException {
        List<String> manifestSha1s;
        try {
            // One value per signature file that has the marker line, as read by JarSignatureUtils.
            manifestSha1s = JarSignatureUtils.getSha1DigestManifests(apkFile);
        } catch (IOException e) {
            throw new BaseException("Failed to get SHA-1 digest manifests: " + e.getMessage(), e);
        }
        return manifestSha1s;
    }

    /** Generate SHA2's of signer certificates' public keys. */
    public static List<byte[]> getSignerKeySha2s(List<byte[]> keys)
            throws BaseException {
        // Gives one SHA-256 hash (32 bytes) per key, in key order; digest() resets the
        // MessageDigest, so each key is hashed on its own. For example, two keys give two hashes.
        // The returned list cannot be modified.
        List<byte[]> keyHashes = new ArrayList<byte[]>();
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new BaseException("Failed to get signer key SHA2's: " + e.getMessage(), e);
        }
        for(byte[] key : keys) {
            md.update(key);
            byte[] digest = md.digest();
            keyHashes.add(digest);
        }
        return Collections.unmodifiableList(keyHashes);
    }

    /** Get signer keys from signatures. */
    public static List<byte[]> getSignerKeysFromSignatures(Signature[] signatures) throws BaseException {
        List<byte[]> keys;
        try {
            // A certificate parse failure in any signature aborts the whole call.
            keys = JarSignatureUtils.getPublicKeys(signatures);
        } catch (CertificateException e) {
            throw new BaseException("Failed to get signer keys from signatures: " + e.getMessage(), e);
        }
        return keys;
    }

    /** Get the values of a manifest attribute per entry of an archive file. */
    public static Map<String,String> getManifestAttributes(ApkFile apkFile, String attribute) throws BaseException {
        Map<String,String> sha1s;
        InputStream manifestIn = null;
        // Only an entry found under this exact name is read; without it the result is an empty
        // map, not an error.
        ApkEntry manifestEntry = apkFile.getEntry("META-INF/MANIFEST.MF");
        if(manifestEntry == null) {
            return Collections.emptyMap();
        }
        try {
            manifestIn = apkFile.getInputStream(manifestEntry);
            if(manifestIn != null) {
                // Get attributes from manifest.
                Manifest manifest = new Manifest(manifestIn);
                // getEntries holds only the per-name sections of the manifest, so the main
                // attributes are never searched.
                Map<String,Attributes> entryMap = manifest.getEntries();
                if(entryMap != null) {
                    sha1s = new HashMap<String,String>();
                    for(Map.Entry<String,Attributes> entry : entryMap.entrySet()) {
                        String name = entry.getKey();
                        Attributes manifestAtts = entry.getValue();
                        if (name == null) continue;
                        if (manifestAtts == null) continue;
                        // The first attribute whose name equals the requested one, ignoring case,
                        // is stored under the section name. For example, section "classes.dex"
                        // with "SHA1-Digest: xyz" and attribute "sha1-digest" gives
                        // {"classes.dex": "xyz"}.
                        for(Map.Entry<Object,Object> cur : manifestAtts.entrySet()) {
                            Object key = cur.getKey();
                            Object value = cur.getValue();
                            if(key == null || value == null) continue;
                            if(key.toString().equalsIgnoreCase(attribute)) {
                                sha1s.put(name, value.toString());
                                break;
                            }
                        }
                    }
                    // Returned read-only. A null stream or a null section map falls through to the
                    // empty map at the end instead.
                    return Collections.unmodifiableMap(sha1s);
                }
            }
        } catch (IOException e) {
            throw new BaseException("Failed to get manifest SHA's: " + e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new BaseException("Failed to get manifest SHA's: " + e.getMessage(), e);
        } finally {
            FileUtils.closeQuietly(null);
            FileUtils.closeQuietly(null);
            FileUtils.closeQuietly(manifestIn);
        }
        return Collections.emptyMap();
    }

    /** Whether there is dataDir in a PackageInfo. */
    public static boolean hasDataDir(PackageInfo packageInfo) {
        // True only when the PackageInfo, its ApplicationInfo and dataDir are all present.
        boolean hasDataDir = false;
        if(packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if(appInfo != null) {
                String dataDir = appInfo.dataDir;
                if(dataDir != null) {
                    hasDataDir = true;
                }
            }
        }
        return hasDataDir;
    }

    /** Get signer certificate keys from an apk file. */
    public static boolean getArchiveSignerKeys(ApkFile apkFile, List<byte[]> keys) throws BaseException {
        boolean isFakeId;
        try {
            // The caller's list is filled in place, and the returned flag tells whether a
            // signature block looked fake. collectCertificates throws only when no key ended up in
            // the list.
            isFakeId = JarSignatureUtils.collectCertificates(apkFile, keys);
        } catch (CertificateException e) {
            throw new BaseException("Failed to get signer keys: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new BaseException("Failed to get signer keys: " + e.getMessage(), e);
        }
        return isFakeId;
    }

    /** Get file SHA-2. */
    public static byte[] getFileSha2(String filePath) throws BaseException {
        byte[] sha2;
        try {
            sha2 = FileUtils.digestFileByPath(filePath);
        } catch (NoSuchAlgorithmException e) {
            throw new BaseException("Failed to get file SHA-2: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new BaseException("Failed to get file SHA-2: " + e.getMessage(), e);
        }
        // A null digest is treated as a failure here, unlike the combined digest below.
        if(sha2 == null) {
            throw new BaseException("Failed to get file SHA-2: Null file SHA-2 returned.");
        }
        return sha2;
    }

    /** Get singular combined SF SHA. */
    public static byte[] getSingularSfSha2(List<byte[]> sfSha2s) throws BaseException {
        byte[] singularSfSha2;
        try {
            // An empty list makes combineDigests return null, and that null reaches the caller
            // without an exception.
            singularSfSha2 = JarSignatureUtils.combineDigests(sfSha2s);
        } catch (NoSuchAlgorithmException e) {
            throw new BaseException("Failed to get singular SF SHA-2: " + e.getMessage(), e);
        }
        return singularSfSha2;
    }

    /** Get SF SHA's. */
    public static List<byte[]> getSfSha2s(ApkFile apkFile) throws BaseException {
        List<byte[]> sfSha2s;
        try {
            // One digest per META-INF .sf entry; any read error aborts the whole list.
            sfSha2s = JarSignatureUtils.getSignatureFileDigests(apkFile);
        } catch (NoSuchAlgorithmException e) {
            throw new BaseException("Failed to get SF SHA-2's: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new BaseException("Failed to get SF SHA-2's: " + e.getMessage(), e);
        }
        return sfSha2s;
    }

    /** Test whether the package is a system app. */
    public static boolean isSystemApp(PackageInfo packageInfo) {
        boolean isSystemApp = false;
        if(packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if(appInfo != null) {
                // Tests the FLAG_SYSTEM bit of the application flags; a missing PackageInfo or
                // ApplicationInfo gives false.
                if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isSystemApp = true;
                }
            }
        }
        return isSystemApp;
    }
}
