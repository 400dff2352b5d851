/*
 * Holds an X.509 basic constraints value, made of a critical flag, a CA flag and a path length,
 * and compares two such values. It is filled by parsing the extension from a certificate, by
 * setValues or set, or by copyFrom, and reset returns it to the empty state. A path length of -1
 * means "no limit". An instance stays empty until one of those fillers succeeds, and matches
 * treats an empty argument as accepting anything.
 */
package app.guard;

import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.X509Certificate;

import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.x509.BasicConstraints;

/**
 * BasicConstraints 情報用クラス
 */
public class BasicConstraintsInfo {

    /**
     * 制限無しの場合の Path Length
     */
    public static final BigInteger UNLIMITED_PATH_LENGTH;

    /**
     * 1
     */
    public static final BigInteger ONE;

    /**
     * Empty
     */
    private boolean empty = true;

    /**
     * Critical
     */
    private boolean critical = false;

    /**
     * Certificate Authority
     */
    private boolean certificateAuthority = true;

    /**
     * Path Legnth
     */
    private BigInteger pathLength = BigInteger.ZERO;

    static {
        ONE = BigInteger.ONE;
        // -1 marks a CA with no path length limit and is also what setValues stores for non-CA
        // entries; matches compares it with compareTo like any other length.
        UNLIMITED_PATH_LENGTH = ONE.negate();
    }

    /**
     * コンストラクタ
     */
    public BasicConstraintsInfo() {
        // Do nothing.
    }

    /**
     * コンストラクタ
     *
     * @param cert 証明書
     */
    public BasicConstraintsInfo(X509Certificate cert) {
        // A certificate without the extension keeps the field defaults, so the instance stays
        // empty.
        loadFromCertificate(cert);
    }

    /**
     * 設定内容をもとに情報を構成する。
     *
     * @param cert 対象証明書
     */
    private void loadFromCertificate(X509Certificate cert) {
        // 2.5.29.19 は basicConstraints 拡張の OID
        final byte[] extensionValue = cert.getExtensionValue("2.5.29.19");
        if (extensionValue != null) {
            // reset also replaces the initial zero path length with -1 before parsing starts.
            reset();

            try {
                // getExtensionValue returns the extension wrapped in a DER OCTET STRING, so
                // parsing takes two passes: first the wrapper, then its octets as the
                // BasicConstraints SEQUENCE.
                ASN1Primitive asn1 = ASN1Primitive.fromByteArray(extensionValue);
                asn1 = ASN1Primitive.fromByteArray(((ASN1OctetString) asn1).getOctets());

                BasicConstraints basicConstraints = BasicConstraints.getInstance(asn1);
                // An absent pathLenConstraint becomes UNLIMITED_PATH_LENGTH, e.g. a CA with no
                // constraint stores -1 and one with constraint 0 stores 0.
                pathLength = (null == basicConstraints.getPathLenConstraint())
                        ? UNLIMITED_PATH_LENGTH
                        : basicConstraints.getPathLenConstraint();
                certificateAuthority = basicConstraints.isCA();

                // Criticality comes from the certificate's set of critical OIDs, not from the
                // extension bytes.
                if (cert.getCriticalExtensionOIDs().contains("2.5.29.19")) {
                    critical = true;
                }

                // Only a full parse marks the instance as set; on IOException it stays empty after
                // reset, and the failure is rethrown unchecked as SignerException carrying the
                // stack trace text.
                empty = false;
            } catch (IOException e) {
                throw sneakyThrow(new SignerException(
                        "GfsBasicConstraints::load(X509Certificate)",
                        "",
                        SignatureUtils.stackTraceOf(e)));
            }
        }
    }

    /**
     * コピーを作る
     *
     * @param dst コピー元
     */
    public void copyFrom(BasicConstraintsInfo dst) {
        // Guards against self-copy, where reset would clear this object's values before they are
        // read back.
        if (this != dst) {
            reset();
            empty = dst.empty;
            critical = dst.critical;
            certificateAuthority = dst.certificateAuthority;
            pathLength = dst.pathLength;
        }
    }

    /**
     * 各フィールドに値を設定する
     *
     * @param critical             critical
     * @param certificateAuthority CA かどうか
     * @param pathLength           BasicConstraints のパス長
     */
    public void set(boolean critical, boolean certificateAuthority, int pathLength) {
        // Widens the int to BigInteger, e.g. set(true, true, 0) stores a critical CA limited to
        // path length 0.
        setValues(critical, certificateAuthority, BigInteger.valueOf(pathLength));
    }

    /**
     * 各フィールドに値を設定する
     *
     * @param critical             critical
     * @param certificateAuthority CA かどうか
     * @param pathLength           BasicConstraints のパス長
     */
    public void setValues(boolean critical, boolean certificateAuthority, BigInteger pathLength) {
        empty = false;
        this.critical = critical;
        this.certificateAuthority = certificateAuthority;

        // Path length only matters for CA entries, so a non-CA call such as setValues(false,
        // false, ONE) stores -1 instead.
        if (true == certificateAuthority) {
            this.pathLength = pathLength;
        } else {
            this.pathLength = UNLIMITED_PATH_LENGTH;
        }
    }

    /**
     * 未設定かどうかのチェック
     *
     * @return 未設定の場合は {@code true}
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * 初期化
     */
    public void reset() {
        empty = true;
        critical = false;
        certificateAuthority = true;
        pathLength = UNLIMITED_PATH_LENGTH;
    }

    /**
     * 対象となる証明書設定と自身とが一致しているかどうか
     *
     * @param dst 比較対象の証明書設定
     * @return 一致する場合は {@code true}
     */
    public boolean matches(BasicConstraintsInfo dst) {

        // An empty argument acts as a wildcard and matches anything, even an empty receiver; a set
        // argument never matches an empty receiver.
        if (true == dst.isEmpty()) {
            return true;
        } else if (true == isEmpty()) {
            return false;
        }

        // Both flags must agree, and path length is compared only for CA entries, e.g. 1 against 1
        // matches but 1 against 0 or -1 does not.
        boolean matches = (critical == dst.critical)
                && (certificateAuthority == dst.certificateAuthority);
        if (true == matches) {
            if (true == certificateAuthority) {
                matches = (0 == pathLength.compareTo(dst.pathLength));
            }
        }
        return matches;
    }


    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable leaves as is; callers write
        // throw sneakyThrow(...) only so the compiler sees that branch end.
        throw (T) thrown;
    }
}
