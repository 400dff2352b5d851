/*
 * Builds the Envelope query sent to the reputation server. Header fields carry the version, host
 * package name and version, a client id taken from the config salt, and a partner key. Each
 * FileRecord in fileInfoMap then becomes one item with its file SHA-2, package name, installer
 * package when PackageManager knows it, and the SHA-256 of each signer. With withRevokePriority,
 * the latest applied revoke sequence is added as the priority.
 */
package app.messages;

import app.briravia.ByteString;
import app.logging.Logger2;
import android.content.Context;
import android.content.pm.PackageManager;

import app.classifier.ClassifierException;
import apk.info.FileUtils;
import apk.info.PartnerKeyHolder;
import apk.submit.FileRecord;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QueryRequestBuilder {
    /**
     * Provides the salt sent as client id and, for revoke-priority queries, the revokeManager
     * sequence.
     */
    public final ScannerConfig config;
    /**
     * Maps Integer keys to FileRecords; each entry becomes one query item, and its key becomes
     * that item's rank.
     */
    public Map fileInfoMap;
    private PackageManager packageManager;
    /**
     * Sent as the envelope kind; the constructor sets it to 1.
     */
    public int version;
    public String hostPkgName;
    public int hostPkgVersion;
    public String berylliumVersion;

    /**
     * packageManager comes from the context here, so a null context fails immediately.
     */
    public QueryRequestBuilder(ScannerConfig config, Context context, String hostPkgName, int hostPkgVersion, Map items) {
        this.config = config;
        Context context2 = context;
        this.packageManager = context2.getPackageManager();
        this.version = 1;
        this.hostPkgName = hostPkgName;
        this.hostPkgVersion = hostPkgVersion;
        this.berylliumVersion = "Beryllium_6.2.2019011001";
        this.fileInfoMap = items;
    }

    /**
     * Hashes signer bytes; a missing SHA-256 provider becomes a ClassifierException with code 2.
     */
    private static byte[] sha256(byte[] data) throws ClassifierException {
        MessageDigest sha256 = null;
        try {
            sha256 = FileUtils.newSha256Digest();
        } catch (NoSuchAlgorithmException e) {
            throw new ClassifierException("Exception to calculate sha256 of signer key for " + e.getMessage(), 2);
        }

        sha256.update(data);
        return sha256.digest();
    }

    public final Envelope buildRequest(boolean withRevokePriority) throws ClassifierException {
        byte[] clientId = this.config.salt;
        Logger2.debug("Query payload, Version = %s, HostPkgName = %s, HostPkgVersion = %s, BerylliumVersion = %s, ClientIdHex = %s", version, hostPkgName, hostPkgVersion, berylliumVersion, FileUtils.toHex(clientId));
        Envelope.EnvelopeBuilder query = Envelope.newBuilder();
        // Kind carries the query version.
        query.setKind(this.version);
        // Label carries the host package name.
        String hostPkgName = this.hostPkgName;
        // getClass() acts as a null check: a null host package name throws NullPointerException
        // before the presence bit 4 is set and label is assigned.
        hostPkgName.getClass();
        query.bitField0 |= 4;
        query.label = hostPkgName;
        // Count carries the host package version.
        query.setCount(this.hostPkgVersion);
        // Note carries the Beryllium version.
        String berylliumVersion = this.berylliumVersion;
        // Same null-check and presence-bit pattern, with bit 16 for note.
        berylliumVersion.getClass();
        query.bitField0 |= 16;
        query.note = berylliumVersion;
        // Payload carries the client id.
        query.setPayload(ByteString.copyFrom(clientId));
        // The partner key gets the same treatment, using bit 128 for tag.
        String key = PartnerKeyHolder.getKey();
        key.getClass();
        query.bitField0 |= 128;
        query.tag = key;
        // Only with withRevokePriority does the query carry the revoke sequence, read from
        // revokeManager at build time.
        if (withRevokePriority) {
            int effectiveSeq = this.config.revokeManager.latestRevokeSequence;
            query.setPriority(effectiveSeq);
            Logger2.debug("query sever with revocation rule sequence %d", effectiveSeq);
        }

        for (Map.Entry<Integer, FileRecord> entry : (Set<Map.Entry<Integer, FileRecord>>) this.fileInfoMap.entrySet()) {
            Envelope.Item.ItemBuilder item = Envelope.Item.newBuilder();
            // Index 2 holds the file SHA-2; when it is absent, the item is sent without a name.
            byte[] fileSha2Bytes = (byte[]) entry.getValue().get(2);
            if (fileSha2Bytes != null) {
                Logger2.debug("Query file sha2: %s", FileUtils.toHex(fileSha2Bytes));
                item.setName(ByteString.copyFrom(fileSha2Bytes));
            }

            String packageName = (String) entry.getValue().get(4);
            // A missing package name is sent as an empty string, and the installer lookup below
            // then runs with that empty string.
            if (packageName == null) {
                packageName = "";
            }
            Logger2.debug("Query package name: %s", packageName);
            item.bitField0 |= 2;
            item.value = packageName;

            // Installer package name from PackageManager, when known.
            if (this.packageManager != null) {
                try {
                    // Android's getInstallerPackageName throws IllegalArgumentException for a
                    // package that is not installed; that case is swallowed and description stays
                    // unset.
                    String installerPackage = this.packageManager.getInstallerPackageName(packageName);
                    if (installerPackage != null) {
                        item.bitField0 |= 16;
                        item.description = installerPackage;
                    }
                } catch (IllegalArgumentException e) {
                }
            }

            List<byte[]> signers = (List<byte[]>) entry.getValue().get(5);
            if (signers != null) {
                for (byte[] signer : signers) {
                    // Only the SHA-256 of each signer goes into refs, in list order.
                    Logger2.debug("Query signer key sha2: %s", FileUtils.toHex(sha256(signer)));
                    ByteString signerSha2 = ByteString.copyFrom(sha256(signer));
                    signerSha2.getClass();
                    item.ensureRefsIsMutable();
                    item.refs.add(signerSha2);
                }
            }

            item.setRank(entry.getKey());
            Envelope.Item buildItem = item.build();
            buildItem.getClass();
            query.ensureItemsIsMutable();
            query.items.add(buildItem);
        }
        return query.build();
    }
}
