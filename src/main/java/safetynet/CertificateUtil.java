/*
 * Computes SHA-256 digests used to compare this app against an attestation: one Base64 digest for
 * each signing certificate of a package, and one raw digest of the installed APK file.
 * digestStream streams the file through a DigestInputStream, so getApkDigest never holds the whole
 * APK in memory. Failures are logged rather than thrown, giving an empty list or null.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class CertificateUtil {

    /**
     * Digests appear in the order of packageInfo.signatures and use NO_WRAP, so they contain no
     * line breaks. An unknown package gives an empty list.
     */
    public static List getCertificateDigests(Context context, final String packageName) {
        List<String> expected = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException exception) {
            Logger2.error("Cannot get package name", exception);
            return expected;
        }

        for (Signature signature : packageInfo.signatures) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(signature.toByteArray());
                expected.add(Base64.encodeToString(digest.digest(), Base64.NO_WRAP));
            } catch (NoSuchAlgorithmException exception) {
                Logger2.error("Cannot get certificate digest", exception);
                // Continue.
            }
        }
        return expected;
    }

    static byte[] getApkDigest(Context context) {
        String filePath = context.getPackageCodePath();

        try {
            return digestStream(new FileInputStream(filePath), "SHA-256");
        } catch (Throwable exception) {
            Logger2.error("Cannot get file digest", exception);
        }
        return null;
    }

    private static byte[] digestStream(final InputStream input, final String algorithm) throws IOException, NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance(algorithm);
        try {
            final InputStream dInput = new DigestInputStream(input, digest);
            final byte[] buffer = new byte[2048];
            // The loop only drives reads and discards the buffer, because DigestInputStream feeds
            // every byte it reads into digest.
            while ((dInput.read(buffer)) != -1) {
                // digest the whole input stream.
            }
            dInput.close();
        } finally {
            input.close();
        }

        return digest.digest();
    }
}
