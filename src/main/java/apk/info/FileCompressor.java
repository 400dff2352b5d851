package apk.info;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DeflaterOutputStream;

public final class FileCompressor {
    /**
     * The MD5 covers the uncompressed source bytes, not the deflated output.
     */
    private static String deflateWithDigest(File source, File compressed, boolean needDigest)
            throws IOException {
        MessageDigest digest = null;
        InputStream input = null;
        DataOutputStream output = null;
        try {
            if (needDigest) {
                digest = MessageDigest.getInstance("MD5");
            }
            input = new FileInputStream(source);
            // The deflate stream is completed only when it is closed in the finally block.
            // compressAndXor therefore reads the compressed file only after this method returns.
            output = new DataOutputStream(new DeflaterOutputStream(new FileOutputStream(compressed)));
            byte[] buffer = new byte[8*1024];
            int count;
            while ((count = input.read(buffer, 0, buffer.length)) > 0) {
                if (needDigest) {
                    digest.update(buffer, 0, count);
                }
                output.write(buffer, 0, count);
            }
            output.flush();
            // Uppercase hex of a 16-byte MD5 is 32 characters; when no digest is requested, an
            // empty string is returned.
            return needDigest ? FileUtils.upperCase(FileUtils.toHex(digest.digest()))
                    : "";
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException("Failed to get MessageDigest", ex);
        } finally {
            // Output is closed before input, so the deflate trailer is written even if closing the
            // input fails.
            FileUtils.closeQuietly(output);
            FileUtils.closeQuietly(input);
        }
    }

    private static void xorFile(File unxored, File xored) throws IOException {
        // The key is 25 ASCII bytes.
        byte[] key = "YAKVAMPISHUCHEGOZHEBOLE..".getBytes("ASCII");
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(unxored);
            output = new FileOutputStream(xored);
            // 7500 bytes is 300 times the key length. For full buffers the key byte used therefore
            // equals the file offset modulo 25.
            int buffSize = 5 * 500 * 3;
            byte[] buffer = new byte[buffSize];
            int count;
            while ((count = input.read(buffer, 0, buffSize)) > 0) {
                for (int i = 0; i < count; ++i) {
                    // The key index restarts at 0 for every buffer read.
                    buffer[i] ^= key[i % key.length];
                }
                output.write(buffer, 0, count);
            }
            output.flush();
        } finally {
            FileUtils.closeQuietly(output);
            FileUtils.closeQuietly(input);
        }
    }

    /**
     * Deflates the source file and XORs the deflated result.
     *
     * @param apk source file
     * @param compressedTmp file receiving the deflated content
     * @param xoredTmp file receiving the XORed deflated content
     * @param needDigest whether to compute the MD5 of the source
     * @return md5 hash value, if needDigest is set to true, otherwise empty string
     * @throws IOException if the source is not a file or processing fails
     */
    public static String compressAndXor(File apk, File compressedTmp, File xoredTmp, boolean needDigest)
            throws IOException {
        // Directories and missing paths are rejected before any temp file is written.
        if (apk.isFile()) {
            // Both temp files are written in order: compressedTmp first, then xoredTmp from it.
            // Neither is deleted here.
            String md5 = deflateWithDigest(apk, compressedTmp, needDigest);
            xorFile(compressedTmp, xoredTmp);
            return md5;
        } else {
            throw new IOException("Invalid source file: " + apk.getAbsolutePath());
        }
    }
}
