/*
 * Static helpers for hex encoding and decoding, skipping, copying and draining streams, copying
 * and recursively deleting files, SHA-1 and SHA-256 digests of strings, files and byte-array
 * lists, and disk space from StatFs. The digest helpers that take lists sort them with
 * ByteArrayComparator first, so the result does not depend on input order. The only shared state
 * is the reflective lookup of the StatFs byte-count methods, made on the first disk-space query
 * and reused after that. The quiet variants log close and delete failures instead of throwing
 * them.
 */
package apk.info;

import app.logging.Logger2;
import android.os.StatFs;

import apk.archive.ApkFile;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    /**
     * Indexed by a 4-bit value, so output is always lowercase hex.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Each flag records that the reflective lookup was tried, so an absent method is looked up
     * only once; the matching Method stays null when the lookup failed.
     */
    private static boolean availableBytesChecked = false;
    private static Method getAvailableBytesMethod = null;
    private static boolean totalBytesChecked = false;
    private static Method getTotalBytesMethod = null;

    /**
     * Decodes two characters per byte: "0aff" gives {10, -1}. Returns null for null input, an odd
     * length, or a pair that is not valid hex.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        int strLength = hexString.length();
        if (strLength % 2 != 0) {
            return null;
        }
        try {
            byte[] bytes = new byte[strLength / 2];
            int i = 0;
            while (i < strLength) {
                int idx = i / 2;
                bytes[idx] = Short.valueOf(hexString.substring(i, i + 2), 16).byteValue();
                i += 2;
            }
            return bytes;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Loops because skip may skip fewer bytes than asked. When skip returns 0, one byte is read to
     * tell a stall from end of stream. At end of stream it returns quietly, even if fewer than
     * skipBytes were skipped.
     */
    public static void skipFully(InputStream input, long skipBytes) throws IOException {
        long tempBytes = skipBytes;
        while (tempBytes > 0) {
            long skipped = input.skip(tempBytes);
            if (skipped > 0) {
                tempBytes -= skipped;
            } else if (skipped != 0) {
                throw new IOException("skip() returned a negative value - this should never happen");
            } else {
                if (input.read() == -1) {
                    return;
                }
                tempBytes--;
            }
        }
    }

    /**
     * Copies in 8 KiB chunks until end of stream, then flushes the output; neither stream is
     * closed here.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int readBytes = input.read(buffer);
            if (readBytes != -1) {
                output.write(buffer, 0, readBytes);
            } else {
                output.flush();
                return;
            }
        }
    }

    public static void copyFile(File source, File destination) throws IOException {
        // Copying a file onto itself returns early, because opening the output stream would
        // truncate the source before it is read.
        if (destination.equals(source) && source.isFile()) {
            return;
        }
        // replace any existing destination and make sure the file exists before we create the streams
        if (destination.exists() && !destination.equals(source)) {
            deleteRecursively(destination);
        }
        // createNewFile returns false when the file already exists, so this fails only when the
        // path is also not a regular file afterwards.
        if (!destination.createNewFile() && !destination.isFile()) {
            throw new IOException("failed to create file: " + destination.getAbsolutePath());
        }

        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(destination);
            copy(input, output);
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
    }

    /**
     * Deletes children depth first, since a directory must be empty before it can be deleted. A
     * file that is already gone counts as success, and null or nonexistent input is ignored.
     */
    public static void deleteRecursively(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file.delete() || !file.exists()) {
            return;
        }
        throw new IOException("failed to delete file: " + file.getAbsolutePath());
    }

    /** Deletes what the directory holds and keeps the directory; failures are logged. */
    public static void clearDirectory(File directory) {
        // listFiles returns null for a non-directory or on an I/O error, and then nothing is
        // deleted.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
    }

    /** A name usable as a file name: each character other than letters, digits, '.', '-' and '_' becomes '_'. */
    public static String sanitizeFileName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Same as deleteRecursively, but a failure is logged at debug level instead of thrown.
     */
    public static void deleteQuietly(File file) {
        try {
            deleteRecursively(file);
        } catch (IOException e) {
            Logger2.debug(e.toString());
        }
    }

    /**
     * Hashes the lower-cased name and version as UTF-8, then each permission digest in sorted
     * order. The caller's list is sorted in place. Name and version must be non-null, because
     * lowerCase returns null for null and getBytes would then be called on null.
     */
    public static byte[] computeDigest(String name, String version, List permissionDigests) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = newSha256Digest();
        try {
            messageDigest.update(lowerCase(name).getBytes("UTF-8"));
            messageDigest.update(lowerCase(version).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger2.info(e.getMessage());
        }
        Collections.sort(permissionDigests, new ByteArrayComparator());
        for (byte[] permission : (List<byte[]>) permissionDigests) {
            messageDigest.update(permission);
        }
        return messageDigest.digest();
    }

    /**
     * SHA-256 over the digests concatenated after sorting the caller's list in place, so {b, a}
     * and {a, b} give the same result.
     */
    public static byte[] digestList(List digests) throws NoSuchAlgorithmException {
        MessageDigest algorithm = newSha256Digest();
        Collections.sort(digests, new ByteArrayComparator());
        for (byte[] digestDigest : (List<byte[]>) digests) {
            algorithm.update(digestDigest);
        }
        return algorithm.digest();
    }

    /**
     * StatFs rejects a bad path with IllegalArgumentException, which is turned into an IOException
     * for callers.
     */
    public static DiskSpace getDiskSpace(String path) throws IOException {
        StatFs stat;
        try {
            stat = new StatFs(path);
        } catch (IllegalArgumentException e) {
            throw new IOException("Failed to stat " + path);
        }
        DiskSpace result = new DiskSpace();
        result.freeBytes = freeSpace(stat);
        result.totalBytes = totalSpace(stat);
        return result;
    }

    /**
     * Prefers StatFs.getAvailableBytes through reflection. If that method is absent or the call
     * fails, it falls back to block size times available blocks. Both are cast to long first, so
     * 4096 bytes × 1,000,000 blocks (4,096,000,000) does not overflow int.
     */
    private static long freeSpace(StatFs stat) {
        Long result = null;

        try {
            if (!availableBytesChecked) {
                // Set before getMethod so that a NoSuchMethodException is not retried on later
                // calls.
                availableBytesChecked = true;
                getAvailableBytesMethod = StatFs.class.getMethod("getAvailableBytes");
            }

            if (getAvailableBytesMethod != null) {
                result = (Long) getAvailableBytesMethod.invoke(stat);
                Logger2.debug("Got free disk space using StatFs.getAvailableBytes()");
            }
        } catch (Exception ignored) { }

        if (result == null) {
            result = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            Logger2.debug("Got free disk space using StatFs.getBlockSize() * StatFs.getAvailableBlocks()");
        }

        return result;
    }

    /**
     * Same pattern as freeSpace using getTotalBytes, with block size times block count as the
     * fallback.
     */
    private static long totalSpace(StatFs stat) {
        Long result = null;

        try {
            if (!totalBytesChecked) {
                totalBytesChecked = true;
                getTotalBytesMethod = StatFs.class.getMethod("getTotalBytes");
            }

            if (getTotalBytesMethod != null) {
                result = (Long) getTotalBytesMethod.invoke(stat);
                Logger2.debug("Got total disk space using StatFs.getTotalBytes()");
            }
        } catch (Exception ignored) { }

        if (result == null) {
            result = (long) stat.getBlockSize() * (long) stat.getBlockCount();
            Logger2.debug("Got total disk space using StatFs.getBlockSize() * StatFs.getBlockCount()");
        }

        return result;
    }

    /**
     * Streams the file through an 8 KiB buffered reader into SHA-256; both streams are closed
     * whether or not the digest succeeds.
     */
    public static byte[] digestFile(File file) throws IOException, NoSuchAlgorithmException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        MessageDigest algorithm = newSha256Digest();
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis, 8192);
            return digestStream(bis, algorithm);
        } finally {
            closeQuietly(bis);
            closeQuietly(fis);
        }
    }

    public static byte[] digestFileByPath(String path) throws IOException, NoSuchAlgorithmException {
        return digestFile(new File(path));
    }

    /**
     * Returns null on any failure, and sha1Hex then returns null as well.
     */
    public static byte[] sha1Digest(String input) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(input.getBytes("UTF-8"));
            return messageDigest.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static String sha1Hex(String input) {
        return toHex(sha1Digest(input));
    }

    public static MessageDigest newSha256Digest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256");
    }

    public static byte[] sha256Digest(String input) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(input.getBytes("UTF-8"));
            return messageDigest.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Feeds the stream into the given digest until read returns -1 or 0, then completes the
     * digest, which also resets it; the stream is left open.
     */
    public static byte[] digestStream(InputStream is, MessageDigest algorithm) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int len = is.read(buffer);
            if (len <= 0) {
                return algorithm.digest();
            }
            algorithm.update(buffer, 0, len);
        }
    }

    public static byte[] parseHex(String input) {
        return hexToBytes(input);
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first. The mask turns -1 into 255,
     * giving "ff", and 10 gives "0a"; null input gives null.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] result = new char[bytes.length << 1];
        for (int i = 0; i < bytes.length; i++) {
            int currentByte = bytes[i] & 255;
            result[i << 1] = HEX_DIGITS[currentByte >>> 4];
            result[(i << 1) + 1] = HEX_DIGITS[currentByte & 15];
        }
        return new String(result);
    }

    /**
     * Null-tolerant close for an ApkFile that logs failures, matching closeQuietly.
     */
    public static void closeZipQuietly(ApkFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (Exception e) {
                Logger2.debug("Failed to close " + zipFile.toString() + ": " + e.getMessage());
            }
        }
    }

    /**
     * Closes the closable if it isn't null. Exceptions thrown by the
     * {@link Closeable#close} method are swallowed and logged.
     *
     * @param closeable a closable object, or null
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger2.debug("Failed to close " + closeable.toString() + ": " + e.getMessage());
            }
        }
    }

    /**
     * Reads and discards everything up to end of stream without closing the stream; an IOException
     * stops reading and is logged.
     */
    public static void drain(InputStream inputStream) {
        if (inputStream != null) {
            byte[] buffer = new byte[8192];

            try {
                while (inputStream.read(buffer) != -1) {
                    // do nothing
                }
            } catch (IOException e) {
                Logger2.error("Exception while consuming input stream.", e);
            }
        }
    }

    /**
     * Locale.ENGLISH keeps case mapping independent of the device locale, so rules such as the
     * Turkish dotless i do not change results.
     */
    public static String lowerCase(String str) {
        if (str == null) return null;
        return str.toLowerCase(Locale.ENGLISH);
    }

    public static String upperCase(String str) {
        if (str == null) return null;
        return str.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Splits at the last dot and keeps the dot on the extension: "a.tar.gz" gives {"a.tar", ".gz"}
     * and ".bashrc" gives {"", ".bashrc"}. A name with no dot gives null.
     */
    public static String[] splitFileName(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        return index < 0 ? null : new String[]{name.substring(0, index), name.substring(index)};
    }

    /**
     * Result holder for getDiskSpace; both values are in bytes.
     */
    public static class DiskSpace {
        public long freeBytes;
        public long totalBytes;
    }
}
