package apk.submit;

import app.logging.Logger2;
import apk.info.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Recognizes the "EICAR Test String" file by its size and MD5 hash.
 */
public final class EicarDetector {
    /**
     * MD5 digests are 16 bytes, so hexToBytes expects a hex string of twice this, 32 characters.
     */
    private static int md5ByteLength = 16;

    // Known file sizes and MD5 hashes of EICAR files
    private static KnownHash[] knownHashes = {
            new KnownHash(68L, "44d88612fea8a8f36de82e1278abb02f"),
            new KnownHash(184L, "6ce6f415d8475545be5ba114f208b0ff"),
            new KnownHash(308L, "e4968ef99266df7c9a1f0637d2389dab")};

    /**
     * The size is checked first so that a file is hashed only when its length equals one of these
     * sizes.
     */
    static final class KnownHash {
        long size;
        byte[] md5;

        public KnownHash(long size, String md5) {
            this.size = size;
            this.md5 = EicarDetector.hexToBytes(md5);
        }
    }

    /**
     * Creates the result for the special EICAR Test String.
     *
     * @return The result.
     */
    public static ScanResult2 createResult() {
        ScanResult2 radResult = new ScanResult2(11101, "EICAR Test String", "ALG");
        radResult.detected = true;
        radResult.blocking = true;

        return radResult;
    }

    /**
     * Determines whether the file is an EICAR Test String.
     *
     * @param zipFile the file
     * @return true if it is, false otherwise
     */
    public static boolean isEicar(File zipFile) {
        // A null, missing or directory path counts as not EICAR instead of raising an error.
        if (zipFile == null || zipFile.isDirectory() || !zipFile.exists()) {
            return false;
        }

        long fileSize = zipFile.length();

        // Lazy load MD5 so we don't calculate it unless the file size matches
        byte[] md5Bytes = null;
        // The digest is computed at most once per call, even if several entries share the same
        // size.
        for (KnownHash knownHash : knownHashes) {
            if (fileSize == knownHash.size) {
                if (md5Bytes == null) {
                    md5Bytes = computeMd5(zipFile);
                }

                // Couldn't calculate an md5, lets fail optimistically
                if (md5Bytes == null) {
                    return false;
                }

                if (Arrays.equals(md5Bytes, knownHash.md5)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null if MD5 is unavailable or the file cannot be read. The stream is closed in both
     * cases.
     */
    private static byte[] computeMd5(File zipFile) {
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(zipFile);
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = in.read(bytes)) > 0) {
                digest.update(bytes, 0, read);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("Failed to get MD5 message digest.", e);
        } catch (IOException e) {
            Logger2.error("IOException while computing MD5 of file: %s", e, zipFile.getAbsolutePath());
        } finally {
            FileUtils.closeQuietly(in);
        }
        return null;
    }

    private static byte[] hexToBytes(String md5String) {
        int length = md5String.length();

        // md5ByteLength << 1 is 32, one pair of hex digits per digest byte.
        if (length != (md5ByteLength << 1)) {
            throw new IllegalArgumentException(
                    "Invalid md5 string, expected length of " + (md5ByteLength << 1) + ": " + md5String);
        }

        try {
            byte result[] = new byte[length / 2];
            for (int i = 0; i < length; i += 2) {
                // Parsing as Short keeps "80" to "ff" from overflowing, and byteValue then wraps
                // them, e.g. "ff" becomes 255 and then -1.
                result[i / 2] = Short.valueOf(md5String.substring(i, i + 2), 16).byteValue();
            }

            return result;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(
                    "Invalid hex string, contains invalid character(s): " + md5String, e);
        }
    }
}
