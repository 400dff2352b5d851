package app.guard;

import java.security.PublicKey;

/**
 * 証明書用のフィールド保持用クラス
 */
public class CertFields {

    /**
     * Serial Number
     */
    private StringValue serialNumber = new StringValue();

    /**
     * Subject
     */
    private DistinguishedNameBuilder subject = new DistinguishedNameBuilder();

    /**
     * Issuer
     */
    private DistinguishedNameBuilder issuer = new DistinguishedNameBuilder();

    /**
     * BasicConstraints
     */
    private BasicConstraintsInfo basicConstraints = new BasicConstraintsInfo();

    /**
     * KeyUsage
     */
    private KeyUsageSet keyUsage = new KeyUsageSet();

    /**
     * SubjectAltName
     */
    private KeyIdentifier subjectAltName = new KeyIdentifier();

    /**
     * NameConstraints
     */
    private KeyIdentifier nameConstraints = new KeyIdentifier();

    /**
     * コンストラクタ
     */
    public CertFields() {
        // Do nothing.
    }

    /**
     * "Serial Number" を設定する
     *
     * @param src 設定する"Serial Number"
     */
    public void setSerialNumber(StringValue src) {
        // Every setter copies into this instance's own object, so later changes to src do not
        // reach it.
        serialNumber.copyFrom(src);
    }

    /**
     * "Basic Constraints" を設定する
     *
     * @param src 設定する"Basic Constraints"
     */
    public void setBasicConstraints(BasicConstraintsInfo src) {
        basicConstraints.copyFrom(src);
    }

    /**
     * "Key Usage" を設定する
     *
     * @param src 設定する"Key Usage"
     */
    public void setKeyUsage(KeyUsageSet src) {
        keyUsage.copyFrom(src);
    }

    /**
     * SubjectAltName を設定する
     *
     * @param src 設定する SubjectAltName
     */
    public void setSubjectAltName(KeyIdentifier src) {
        subjectAltName.copyFrom(src);
    }

    /**
     * Subject を取得する
     *
     * @return Subject
     */
    public DistinguishedNameBuilder getSubject() {
        return subject;
    }

    /**
     * Subject を設定する
     *
     * @param src 設定する Subject
     */
    public void setSubject(DistinguishedNameBuilder src) {
        subject.copyFrom(src);
    }

    /**
     * Issuer を取得する
     *
     * @return Issuer
     */
    public DistinguishedNameBuilder getIssuer() {
        return issuer;
    }

    /**
     * Issuer を設定する
     *
     * @param src 設定する Issuer
     */
    public void setIssuer(DistinguishedNameBuilder src) {
        issuer.copyFrom(src);
    }

    /**
     * Name Constraints を設定する
     *
     * @param src 設定する Name Constraints
     */
    public void setNameConstraints(KeyIdentifier src) {
        nameConstraints.copyFrom(src);
    }

    /**
     * 情報をコピーする
     *
     * @param src コピーする情報
     */
    public void copyFrom(CertFields src) {
        // Field-by-field copy, so no held object is shared with src.
        serialNumber.copyFrom(src.serialNumber);
        subject.copyFrom(src.subject);
        issuer.copyFrom(src.issuer);
        basicConstraints.copyFrom(src.basicConstraints);
        keyUsage.copyFrom(src.keyUsage);
        subjectAltName.copyFrom(src.subjectAltName);
        nameConstraints.copyFrom(src.nameConstraints);
    }

    /**
     * 初期化
     */
    public void reset() {
        // Subject and issuer are not cleared here and keep their values.
        serialNumber.clear();

        basicConstraints.reset();
        keyUsage.clear();
        subjectAltName.clear();
        nameConstraints.clear();
    }

    /**
     * 情報が一致するかを調べる
     *
     * @param src             比較対象証明書フィールド
     * @param rootPublicKey   SubjectAltName の比較に使う {@code PublicKey}
     * @param issuerPublicKey NameConstraints の比較に使う {@code PublicKey}
     * @return 全て一致する場合は {@code true}
     */
    public boolean matches(CertFields src, PublicKey rootPublicKey, PublicKey issuerPublicKey) {
        // Checks run in a fixed order and stop at the first mismatch; do/while(false) lets each
        // one break to the single false return. Names are tested as this instance's
        // includes(src's), and an empty basicConstraints in src accepts any value.
        do {
            // Serial Number を調べる
            if (false == serialNumber.isSameAs(src.serialNumber)) {
                break;
            }

            // issuer を調べる
            if (false == issuer.includes(src.issuer)) {
                break;
            }

            // subject を調べる
            if (false == subject.includes(src.subject)) {
                break;
            }

            // BasicConstraints の設定内容を調べる
            if (false == basicConstraints.matches(src.basicConstraints)) {
                break;
            }

            // Key Usage の設定内容を調べる
            if (false == keyUsage.matches(src.keyUsage)) {
                break;
            }

            // Subject AltName の検査
            if (false == subjectAltName.matches(src.subjectAltName, rootPublicKey)) {
                break;
            }

            // NameConstraints
            if (false == nameConstraints.matches(src.nameConstraints, issuerPublicKey)) {
                break;
            }

            // Reached only when all seven checks pass.
            return true;
        } while (false);
        return false;
    }


}
