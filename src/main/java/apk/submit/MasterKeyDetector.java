/*
 * Looks for signs that an APK's signed content can be swapped, and adds blocking detections to the
 * caller's list. scan runs only when a boolean property of the ScanContext is true. It first walks
 * archive entries for same-named duplicates whose content differs, then asks ApkChecker about the
 * manifest and resource table entries. If neither step found anything, it may add a fallback
 * detection based on a second boolean property. Failures reading properties or entries become a
 * ClassifierException with code 2 or 4.
 */
package apk.submit;

import app.logging.Logger2;
import app.classifier.ClassifierException;
import apk.archive.ApkEntry;
import apk.archive.ApkFile;
import apk.info.BaseException;
import apk.info.FileUtils;
import apk.info.ApkChecker;
import apk.info.JarSignatureUtils;
import apk.info.ResourceTypes;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public final class MasterKeyDetector {
    /**
     * Entry names passed to ApkChecker.checkAll.
     */
    private static final String[] SIGNATURE_FILES = {"AndroidManifest.xml", "resources.arsc"};

    public static void scan(ScanContext appContext, List mKeyDetections) throws ClassifierException {
        try {
            boolean mkeyDetected = false;
            try {
                // lets the compiler accept the catch of BaseException below
                if (false) {
                    throw (BaseException) null;
                }
                if (((Boolean) appContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_1)).booleanValue()) {
                    ApkFile file = appContext.getHandle();
                    Enumeration entries = file.entries();
                    boolean duplicatesFound = false;
                    // Stops at the first entry whose duplicates differ, so later entries are not
                    // digested.
                    while (entries.hasMoreElements() && !duplicatesFound) {
                        duplicatesFound = checkDuplicateEntries(file, (ApkEntry) entries.nextElement(), mKeyDetections);
                    }
                    // checkMasterKeyCertificate is the left operand, so it always runs and may add
                    // its own detections even when duplicates were already found.
                    if (checkMasterKeyCertificate(file, mKeyDetections) || duplicatesFound) {
                        mkeyDetected = true;
                    }
                    // The fallback is the only detection created as critical, and it is added only
                    // when nothing else fired here.
                    if (!mkeyDetected && ((Boolean) appContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_3)).booleanValue()) {
                        mKeyDetections.add(newDetection(-59202, "Android.Masterkey.FI", "Virus", true));
                    }
                }
            } catch (BaseException e) {
                throw new ClassifierException(e.getMessage(), e, 2);
            } catch (IOException err) {
                throw new ClassifierException(err.getMessage(), err, 4);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true and adds one detection when any duplicate of entry differs in SHA-256 digest
     * from entry itself; an entry without duplicates returns false without creating a digest.
     */
    private static boolean checkDuplicateEntries(ApkFile file, ApkEntry entry, List mKeyDetections) throws IOException, ClassifierException {
        ApkEntry next = entry.getNextDuplicate();
        if (next != null) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                throw new ClassifierException("Failed to create SHA-256 message digest", e, 2);
            }
            // Every duplicate is compared with the first entry's digest, not with its neighbour,
            // so contents A, A, B flag B.
            byte[] digestBase = digestEntry(file, entry, digest);
            while (next != null) {
                if (!Arrays.equals(digestEntry(file, next, digest), digestBase)) {
                    Logger2.debug("Got duplicate entries with non-matching content named: " + entry.getName());
                    mKeyDetections.add(newDetection(-59214, "Android.Masterkey", "Virus", false));
                    return true;
                }
                next = next.getNextDuplicate();
            }
        }
        return false;
    }

    /**
     * Returns true if either master key check reported a problem, adding one detection per report;
     * an IOException from the checks yields false.
     */
    private static boolean checkMasterKeyCertificate(ApkFile apk, List mKeyDetections) {
        boolean detected;
        boolean detected2 = false;
        try {
            if (ApkChecker.checkAll(apk, Arrays.asList(SIGNATURE_FILES))) {
                if (apk.getMasterKeyFirst() != null) {
                    Logger2.debug("Detection of master key #9950697: " + apk.getMasterKeyFirst().getMessage());
                    mKeyDetections.add(newDetection(-59212, "Android.Masterkey.C", "Virus", false));
                    detected = true;
                } else {
                    detected = false;
                }
                if (apk.getMasterKeySecond() != null) {
                    Logger2.debug("Detection of master key #9695860: " + apk.getMasterKeySecond().getMessage());
                    mKeyDetections.add(newDetection(-59213, "Android.Masterkey.B", "Virus", false));
                    detected2 = true;
                } else {
                    // Carries the first result forward, so the return value is the OR of both
                    // checks.
                    detected2 = detected;
                }
            }
        } catch (IOException err) {
        }
        return detected2;
    }

    /**
     * Both streams are closed in finally, so a failing digest still releases them.
     */
    private static byte[] digestEntry(ApkFile apk, ApkEntry entry, MessageDigest digest) throws IOException {
        InputStream src = null;
        BufferedInputStream bis = null;
        try {
            src = apk.getInputStream(entry);
            bis = new BufferedInputStream(src);
            return JarSignatureUtils.digestStreamWithDigest(bis, digest);
        } finally {
            FileUtils.closeQuietly(bis);
            FileUtils.closeQuietly(src);
        }
    }

    /**
     * Every detection made here is marked detected and blocking; only the critical flag varies.
     */
    private static ScanResult2 newDetection(int detectionCode, String message, String threatType, boolean critical) {
        ScanResult2 detection = new ScanResult2(detectionCode, message, threatType);
        detection.detected = true;
        detection.blocking = true;
        detection.critical = critical;
        return detection;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
