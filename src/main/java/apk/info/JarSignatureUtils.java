/*
 * Reads an APK archive's signing data. It selects META-INF entries by case-insensitive name prefix
 * and suffix, parses X.509 certificates from .rsa and .dsa entries into encoded public keys, and
 * digests or scans .sf entries. collectCertificates appends keys to a list the caller supplies. It
 * also flags a signature block as fake when two certificates share a subject or a certificate
 * fails verification against an issuer in the same block. Per-file .sf digests can then be merged
 * by combineDigests into one value that does not depend on their order.
 */
package apk.info;

import app.logging.Logger2;
import android.content.pm.Signature;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import apk.archive.ApkEntry;
import apk.archive.ApkFile;

public class JarSignatureUtils {
    /**
     * Read the value of SHA1-Digest-Manifest property from a signature file.
     * It returns 'null' if the property is not found.
     */
    private static String readSha1DigestManifest(InputStream in) throws IOException {
        // Scans UTF-8 lines and stops at the first line that contains the marker anywhere, not
        // only at its start, so later marker lines are ignored; the reader is closed in the
        // finally block whether or not a value was found.
        String result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (;;) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }
                final String digestStr = "SHA1-Digest-Manifest: ";
                int pos = line.indexOf(digestStr);
                if (pos >= 0) {
                    // The value starts right after the colon and single space, and trim drops
                    // trailing blanks or a stray carriage return, e.g. "SHA1-Digest-Manifest: abc=
                    // " yields "abc=".
                    result = line.substring(pos + digestStr.length()).trim();
                    break;
                }
            }
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return result;
    }

    /**
     * Returns true when the issuer was not found among the certificates being checked or when the
     * subject's signature verifies with the issuer's public key; any exception from verification
     * gives false.
     */
    private static boolean verifyIssuer(Certificate subjectCert, Certificate issuerCert) {
        if(issuerCert == null) {
            // The issuer is not in the chain.
            return true;
        }
        try {
            subjectCert.verify(issuerCert.getPublicKey());
            return true;
        } catch(GeneralSecurityException e) {
            return false;
        } catch(Exception e) {
            // A certificate that cannot be verified counts as an invalid issuer.
            return false;
        }
    }

    /**
     * Collect certificate public keys into keys.
     * True is returned if certificates are fake.
     */
    public static boolean collectCertificates(ApkFile apkFile, List<byte[]> keys) throws CertificateException, IOException {
        // Once set, the flag stays true for the rest of the call, across all entries; after that,
        // subject and chain checks are skipped, but keys are still collected.
        boolean isFakeId = false;
        // Suffix and prefix match ignoring case, so "META-INF/CERT.RSA" and "meta-inf/cert.rsa"
        // are both picked up.
        List<ApkEntry> apkEntries = findEntriesByPrefixSuffixes(apkFile, "meta-inf/",
                Arrays.asList(new String[] { ".rsa", ".dsa" }));
        // Maps subject name to certificate for the current signature block only; it is cleared per
        // entry so subjects from different blocks never count as duplicates.
        Map<Principal,X509Certificate> certs = new HashMap<Principal,X509Certificate>();
        // Errors are remembered instead of thrown so one unreadable block does not stop the
        // others; only the last error of each kind is kept.
        CertificateException exception1 = null;
        IOException exception2 = null;
        for (ApkEntry entry : apkEntries) {
            InputStream in = null;
            BufferedInputStream bin = null;
            try {
                in = apkFile.getInputStream(entry);
                bin = new BufferedInputStream(in);
                Collection<? extends Certificate> its =
                        CertificateFactory.getInstance("X.509").generateCertificates(bin);
                certs.clear();
                for(Certificate it : its) {
                    X509Certificate cert = (X509Certificate)it;
                    // Every certificate in the block adds its key, intermediates included, so the
                    // list can hold more keys than there are signature entries.
                    keys.add(cert.getPublicKey().getEncoded());
                    if(!isFakeId) {
                        // Compare with other certificates.
                        Principal subject = cert.getSubjectDN();
                        if(!certs.containsKey(subject)) {
                            certs.put(subject, cert);
                        } else {
                            // Two keys with the same subject in the same chain.
                            Logger2.debug("Fake ID detected: two keys with the same subject in the same chain.");
                            isFakeId = true;
                        }
                    }
                }
                // The chain is checked only when the block has at least two distinct subjects. For
                // each certificate whose issuer name is one of those subjects, its signature must
                // verify with that issuer's key. For example, A (issuer Y) is checked with B's key
                // when B's subject is Y; an issuer outside the map passes.
                if(!isFakeId && certs.size() > 1) {
                    // Test whether certificate chain is consistent.
                    for(X509Certificate cert : certs.values()) {
                        Principal issuer = cert.getIssuerDN();
                        if(issuer != null) {
                            if(!verifyIssuer(cert, certs.get(issuer))) {
                                Logger2.debug("Fake ID detected: invalid issuer (typical case).");
                                isFakeId = true;
                                break;
                            }
                        }
                    }
                }
            } catch(CertificateException e) {
                exception1 = e;
                Logger2.error("CertificateException when reading certificates.", e);
            } catch(IOException e) {
                exception2 = e;
                Logger2.error("IOException when reading certificates.", e);
            } finally {
                // Both the buffer and the underlying stream are closed per entry, even after an
                // error.
                FileUtils.closeQuietly(bin);
                FileUtils.closeQuietly(in);
            }
        }
        // The stored error is rethrown only when the caller's list ends up empty, so keys that
        // were already in the list before the call also suppress it; a certificate error is
        // preferred over an I/O error.
        if(keys.isEmpty()) {
            // Throw an exception if no key is found.
            if(exception1 != null) {
                throw exception1;
            }
            if(exception2 != null) {
                throw exception2;
            }
        }
        return isFakeId;
    }

    /** Return public keys of a signature. */
    public static List<byte[]> getPublicKeys(Signature[] signatures) throws CertificateException {
        // Each Signature's bytes are parsed as one or more certificates and their keys are
        // appended in order; a parse failure propagates at once, and an empty array gives an empty
        // list.
        List<byte[]> keys = new ArrayList<byte[]>();
        for(Signature sign : signatures) {
            ByteArrayInputStream in = new ByteArrayInputStream(sign.toByteArray());
            try {
                Collection<? extends Certificate> its =
                        CertificateFactory.getInstance("X.509").generateCertificates(in);
                for(Certificate it : its) {
                    X509Certificate cert = (X509Certificate)it;
                    keys.add(cert.getPublicKey().getEncoded());
                }
            } finally {
                FileUtils.closeQuietly(in);
            }
        }
        return keys;
    }

    /** Find apk entries by name prefix and name suffix. */
    public static List<ApkEntry> findEntriesByPrefixSuffix(ApkFile apkFile, String prefix, String suffix) {
        // Every top-level entry is followed through its getNextDuplicate chain, so entries that
        // share a name are all examined.
        Enumeration<ApkEntry> entries = apkFile.entries();
        List<ApkEntry> filteredEntries = new ArrayList<ApkEntry>();
        while(entries.hasMoreElements()) {
            ApkEntry entry = entries.nextElement();
            while(entry != null) {
                if(!entry.isDirectory()) {
                    String fileName = entry.getName();
                    // If the name is shorter than the prefix, regionMatches returns false. The
                    // name must be strictly longer than the suffix, e.g. "META-INF/CERT.SF" (16
                    // chars) ends in ".SF", which matches ".sf" ignoring case.
                    if(fileName.regionMatches(true, 0, prefix, 0, prefix.length())
                            && fileName.length() > suffix.length()
                            && fileName.regionMatches(true, fileName.length() - suffix.length(), suffix, 0, suffix.length())) {
                        filteredEntries.add(entry);
                    }
                }
                entry = entry.getNextDuplicate();
            }
        }
        return filteredEntries;
    }

    /** Find apk entries by name prefix and name suffixes, e.g. (".rsa", ".dsa"). */
    public static List<ApkEntry> findEntriesByPrefixSuffixes(ApkFile apkFile, String prefix, List<String> suffixes) {
        // Walks entries and their duplicates the same way as the single-suffix search.
        Enumeration<ApkEntry> entries = apkFile.entries();
        List<ApkEntry> filteredEntries = new ArrayList<ApkEntry>();
        while(entries.hasMoreElements()) {
            ApkEntry entry = entries.nextElement();
            while(entry != null) {
                if(!entry.isDirectory()) {
                    String fileName = entry.getName();
                    if(fileName.regionMatches(true, 0, prefix, 0, prefix.length())) {
                        // An entry is added once for each suffix that matches it; with ".rsa" and
                        // ".dsa" at most one can match.
                        for(String suffix : suffixes) {
                            if(fileName.length() > suffix.length()
                                    && fileName.regionMatches(true, fileName.length() - suffix.length(), suffix, 0, suffix.length())) {
                                filteredEntries.add(entry);
                            }
                        }
                    }
                }
                entry = entry.getNextDuplicate();
            }
        }
        return filteredEntries;
    }

    /** Return SHA-2's of signature files (META-INF/*.SF). */
    public static List<byte[]> getSignatureFileDigests(ApkFile apkFile) throws IOException, NoSuchAlgorithmException {
        // Produces one digest per matching entry, in entry order; an error on any entry propagates
        // and discards the digests made so far.
        List<ApkEntry> apkEntries = findEntriesByPrefixSuffix(apkFile, "meta-inf/", ".sf");
        List<byte[]> shas = new ArrayList<byte[]>(apkEntries.size());
        for (ApkEntry entry : apkEntries) {
            InputStream in = null;
            BufferedInputStream bin = null;
            try {
                in = apkFile.getInputStream(entry);
                bin = new BufferedInputStream(in);
                shas.add(digestStream(bin));
            } finally {
                FileUtils.closeQuietly(bin);
                FileUtils.closeQuietly(in);
            }
        }
        return shas;
    }

    /** Return SHA1-Digest-Manifest's of signature files (META-INF/*.SF). */
    public static List<String> getSha1DigestManifests(ApkFile apkFile) throws IOException {
        List<ApkEntry> apkEntries = findEntriesByPrefixSuffix(apkFile, "meta-inf/", ".sf");
        List<String> shas = new ArrayList<String>(apkEntries.size());
        for (ApkEntry entry : apkEntries) {
            InputStream in = null;
            BufferedInputStream bin = null;
            try {
                in = apkFile.getInputStream(entry);
                bin = new BufferedInputStream(in);
                String sha = readSha1DigestManifest(bin);
                // Signature files without the marker line are skipped, so the list can be shorter
                // than the number of .sf entries.
                if(sha != null) {
                    shas.add(sha);
                }
            } finally {
                FileUtils.closeQuietly(bin);
                FileUtils.closeQuietly(in);
            }
        }
        return shas;
    }

    /** Combine multiple SHA-2's into a singular SHA-2. */
    public static byte[] combineDigests(List<byte[]> digests) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = FileUtils.newSha256Digest();
        byte[] singularDigest;
        // Size 0 gives null and size 1 returns the single array itself. For larger lists, a
        // TreeSet ordered by ByteArrayComparator sorts the digests and drops duplicates, so the
        // result does not depend on input order. For example, [d2, d1, d2] becomes {d1, d2}, and
        // the hash of d1 followed by d2 is returned.
        switch(digests.size()) {
            default:
                TreeSet<byte[]> digestTree = new TreeSet<byte[]>(new ByteArrayComparator());
                digestTree.addAll(digests);
                // All inputs were equal, so that one digest is returned unhashed, the same as a
                // single-element list.
                if(digestTree.size() == 1) {
                    singularDigest = digestTree.first();
                    break;
                }
                messageDigest.reset();
                for(byte[] digest: digestTree) {
                    messageDigest.update(digest);
                }
                singularDigest = messageDigest.digest();
                break;
            case 0:
                singularDigest = null;
                break;
            case 1:
                singularDigest = digests.get(0);
                break;
        }
        return singularDigest;
    }

    /** Return SHA-2 digest of a stream. */
    public static byte[] digestStream(InputStream in) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = FileUtils.newSha256Digest();
        int c;
        byte[] b = new byte[8192];
        // Reads in 8192-byte chunks until read returns zero or less; the stream is left open for
        // the caller to close.
        while((c = in.read(b)) > 0) {
            md.update(b, 0, c);
        }
        return md.digest();
    }

    /** Return (SHA-1 or other) digest of a stream. */
    public static byte[] digestStreamWithDigest(InputStream in, MessageDigest md) throws IOException {
        int c;
        byte[] b = new byte[8192];
        // The caller's MessageDigest is fed and then finished, and digest() resets it, so it is
        // ready for reuse afterwards.
        while((c = in.read(b)) > 0) {
            md.update(b, 0, c);
        }
        return md.digest();
    }
}
