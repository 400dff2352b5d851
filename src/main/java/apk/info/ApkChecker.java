package apk.info;

import apk.archive.ApkEntry;
import apk.archive.ApkFile;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Performs manifest and whitelist entry checks on APK archives.
 */
public class ApkChecker {
    /**
     * Checks whether an application package has a manifest file.
     *
     * @param apk application package file.
     * @return true if the archive has an AndroidManifest.xml entry
     * @see ApkEntry
     */
    public static boolean hasManifest(ApkFile apk) {
        // A null archive counts as having no manifest.
        if (apk == null) {
            return false;
        }
        return (apk.getEntry("AndroidManifest.xml") != null);
    }

    /**
     * Checks every whitelisted entry of an application package, stopping at the first failed check.
     *
     * @param apk in-memory processed APK file
     * @param whiteList names of the entries to check
     * @return true if all entry checks passed
     * @throws IOException if an entry can't be read.
     */
    public static boolean checkAll(ApkFile apk, List whiteList) throws IOException {
        boolean result = true;
        // The list must hold only Strings; any other element throws ClassCastException.
        for (Iterator iter = whiteList.iterator(); iter.hasNext();) {
            String entry = (String) iter.next();
            // Because of &&, checkEntry is not called for the entries that follow a false result.
            result = result && checkEntry(apk, entry);
        }
        return result;
    }

    /**
     * Checks a named entry of a ZIP archive: a missing entry passes, a present one must be readable
     * past its first 4 bytes.
     *
     * @param apk application package file.
     * @param matchName entry name to look up
     * @return true if the entry is missing or could be read
     * @throws IOException if the entry can't be read
     * @see ApkEntry
     */
    public static Boolean checkEntry(ApkFile apk, String matchName) throws IOException {
        // A missing entry counts as passing.
        ApkEntry hit = apk.getEntry(matchName);
        if (hit == null) {
            return Boolean.TRUE;
        }
        BufferedInputStream input = null;
        try {
            // A 64-byte buffer is enough, since only the first 4 bytes are read.
            input = new BufferedInputStream(apk.getInputStream(hit), 64);
            // Reading past the first 4 bytes is the whole check. The method returns TRUE or the
            // read throws IOException.
            FileUtils.skipFully(input, 4L);
        } finally {
            FileUtils.closeQuietly(input);
        }
        return Boolean.TRUE;
    }
}
