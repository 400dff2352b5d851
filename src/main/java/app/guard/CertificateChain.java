/*
 * Wraps one X.509 certificate and a JCA provider. It loads the certificate from DER bytes,
 * verifies it against an issuer certificate, checks its validity period and exposes its parsed
 * fields. The inner FieldLoader parses fields lazily into one shared CertFields when getCertFields
 * or checkCertificate runs, and the result is kept until loadFromMemory replaces the certificate.
 * A certificate must be set, by the two-argument constructor or by loadFromMemory, before any
 * other call; otherwise those calls throw DnNameException. The parsed fields store the subject
 * name in the issuer slot and the issuer name in the subject slot, and the DN getters read them
 * back crosswise.
 */
package app.guard;

import java.io.ByteArrayInputStream;
import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.spongycastle.asn1.x500.X500Name;

/**
 * 証明書リンク集合用クラス
 *
 */
class CertificateChain {

    /**
     * 証明書
     */
    private X509Certificate certificate = null;

    /**
     * 各証明書フィールドの読み込みクラス
     */
    private FieldLoader loader = new FieldLoader();

    /**
     * 必要とされる JCA/JCE プロバイダ
     */
    private Provider provider;

    /**
     * コンストラクタ
     *
     * @param provider JCA/JCE プロバイダ
     */
    CertificateChain(Provider provider) {
        // No certificate is set yet; loadFromMemory must run before any method that needs one.
        this.provider = provider;
    }

    /**
     * コンストラクタ
     *
     * @param cert     X509Certificate
     * @param provider JCA/JCE プロバイダ
     */
    CertificateChain(X509Certificate cert, Provider provider) {
        // Nothing is parsed here; the first field access parses the fields.
        certificate = cert;
        this.provider = provider;
    }


    /**
     * 各証明書フィールド読み込み用クラス
     */
    private class FieldLoader {


        /**
         * 読み込み済みフラグ
         */
        private boolean loaded = false;

        /**
         * フィールド情報
         */
        private CertFields certFields = new CertFields();

        /**
         * コンストラクタ
         */
        FieldLoader() {
            // Do nothing.
        }

        /**
         * 初期化
         */
        void reset() {
            loaded = false;
            certFields.reset();
        }

        /**
         * フィールドの読み込み
         *
         * @param cert 対象証明書
         */
        void load(CertificateChain cert) {
            // Clearing first keeps loaded false until every field is parsed, so a failure part way
            // leaves the cache unloaded and the next access parses again.
            reset();

            X509Certificate x509 = cert.getCertificate();

            StringValue value = new StringValue(x509.getSerialNumber());
            certFields.setSerialNumber(value);

            BasicConstraintsInfo basicConstraints = new BasicConstraintsInfo(x509);
            certFields.setBasicConstraints(basicConstraints);

            KeyUsageSet keyUsage = new KeyUsageSet(x509);
            certFields.setKeyUsage(keyUsage);

            KeyIdentifier keyIdentifier;
            // One KeyIdentifier constructor fills both slots: true gives the SubjectAltName value
            // and false the NameConstraints value.
            keyIdentifier = new KeyIdentifier(x509, true);
            certFields.setSubjectAltName(keyIdentifier);

            keyIdentifier = new KeyIdentifier(x509, false);
            certFields.setNameConstraints(keyIdentifier);

            // The subject name goes into the issuer slot, which getSubjectDN2 and getLdapName
            // read.
            X500Name name = new X500Name(x509.getSubjectDN().getName());
            DistinguishedNameBuilder subjectDN = new DistinguishedNameBuilder(name);
            certFields.setIssuer(subjectDN);

            // The issuer name goes into the subject slot, which getIssuerDN2 reads;
            // CertAnchorRegistry templates use the same layout.
            name = new X500Name(x509.getIssuerDN().getName());
            DistinguishedNameBuilder issuerDN = new DistinguishedNameBuilder(name);
            certFields.setSubject(issuerDN);

            loaded = true;
        }
    }

    /**
     * 証明書の取得
     *
     * @return 証明書
     */
    X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * 対象証明書が別の証明書によって発行されたかを検証する
     *
     * @param key        公開鍵 (署名検証には issuer の公開鍵を使用)
     * @param issuer     発行者証明書
     * @throws CertValidationException 証明書関連の例外
     * @throws DnNameException         DN 名関連の例外
     */
    void verifyIssuer(PublicKey key, CertificateChain issuer) throws CertValidationException, SignatureException2, DnNameException {
        // No date is passed, so validation runs at the current time.
        verifySignatureAndChain(key, issuer, false, null);
    }

    /**
     * 対象証明書が別の証明書によって発行されたかを検証する
     *
     * @param key        公開鍵 (署名検証には issuer の公開鍵を使用)
     * @param issuer     発行者証明書
     * @param dt         検証日時
     * @throws CertValidationException 証明書関連の例外
     * @throws DnNameException         DN 名関連の例外
     */
    void verifyAt(PublicKey key, CertificateChain issuer, Date dt) throws CertValidationException, SignatureException2, DnNameException {
        verifySignatureAndChain(key, issuer, false, dt);
    }

    /**
     * 対象証明書が別の証明書によって発行されたかを検証する
     *
     * @param key           公開鍵 (署名検証には issuer の公開鍵を使用)
     * @param issuer        発行者証明書
     * @param omitSignature 署名検証省略フラグ{@code true}は省略
     * @param dt            検証日時({@code null} の場合は現在時刻)
     * @throws CertValidationException 証明書関連の例外
     * @throws DnNameException         DN 名関連の例外
     */
    void verifySignatureAndChain(PublicKey key, CertificateChain issuer, boolean omitSignature, Date dt) throws CertValidationException, SignatureException2, DnNameException {
        String method = "GfsCert::verifySignature(PublicKey, GfsCert, boolean, Date)";

        // Without a certificate this throws DnNameException before any check runs.
        if (certificate == null) {
            throw new DnNameException(method, "certificate not set.");
        }

        // First step, unless omitted: the signature is checked with the issuer certificate's
        // public key, and any failure, including an issuer with no certificate, becomes
        // SignatureException2 carrying only the message.
        if (omitSignature == false) {
            SignatureUtils.log(method, "Verifying signature...");
            try {
                certificate.verify(issuer.getPublicKey());
            } catch (Exception e) {
                throw new SignatureException2(method, e.getMessage());
            }
            SignatureUtils.log(method, "Complete verifying signature.");
        }

        try {
            SignatureUtils.log(method, "Validating a certificate...");

            // Second step: build a one-certificate PKIX path whose only trust anchor is the issuer
            // certificate, so the validator checks name chaining, the signature and validity at dt
            // against that issuer.
            List<X509Certificate> certs = new ArrayList<X509Certificate>();
            certs.add(certificate);

            CertStore store =
                    CertStore.getInstance("Collection", new CollectionCertStoreParameters(certs), provider);
            CertificateFactory fact =
                    CertificateFactory.getInstance("X.509", provider);
            CertPath path = fact.generateCertPath(certs);

            // The anchor is given no name constraints.
            Set anchorSet =
                    Collections.singleton(new TrustAnchor(issuer.getCertificate(), null));
            CertPathValidator validator =
                    CertPathValidator.getInstance("PKIX", provider);
            PKIXParameters params = new PKIXParameters(anchorSet);
            // Revocation checking is off, so no CRL or OCSP data is needed.
            params.setRevocationEnabled(false);
            params.addCertStore(store);
            // A null dt makes PKIXParameters use the current time.
            params.setDate(dt);

            validator.validate(path, params);

        } catch (Exception e) {
            // Any failure while building or validating is logged with its cause and rethrown as
            // CertValidationException.
            SignatureUtils.log(method, e.getMessage());
            SignatureUtils.log(method, String.valueOf(e.getCause()));
            throw new CertValidationException(method, e.getMessage());
        }

        SignatureUtils.log(method, "Complete validating the certificate.");
    }

    /**
     * メモリー上の DER 形式証明書からの初期化
     *
     * @param der 証明書データ
     * @throws CertLoadException    証明書関連の例外
     */
    void loadFromMemory(byte[] der) throws CertLoadException {
        String method = "GfsCert::loadFromMemory(byte[])";

        SignatureUtils.log(method, "Loading CA from memory...");
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(der);
            // This factory uses the default provider, not the stored one that
            // verifySignatureAndChain uses.
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            certificate = (X509Certificate) factory.generateCertificate(in);
        } catch (Exception e) {
            // On failure the previous certificate and cached fields are kept, and the stack trace
            // is passed on as text.
            throw new CertLoadException(method, "", SignatureUtils.stackTraceOf(e));
        }

        SignatureUtils.log(method, "Complete loading CA.");
        // The field cache is dropped only after a successful parse, so the next field access
        // parses the new certificate.
        loader.reset();
    }

    /**
     * 有効期限のチェック
     *
     * @param dt 日付
     * @return 有効期間外だった場合は {@code true}
     * @throws DnNameException DN名関連の例外
     */
    boolean isExpired2(Date dt) throws DnNameException {
        if (certificate == null) {
            throw new DnNameException("isExpired(Date)", "certificate not set.");
        }

        // checkValidity throws for dates both before and after the validity period, and either
        // case counts as expired, e.g. a date before notBefore returns true.
        boolean expired = true;
        try {
            certificate.checkValidity(dt);
            expired = false;
        } catch (CertificateExpiredException e) {
            expired = true;
        } catch (CertificateNotYetValidException e) {
            expired = true;
        }
        return expired;
    }

    /**
     * LDAP名取得
     *
     * @return LDAP名Stringオブジェクト
     * @throws DnNameException DN名関連の例外
     */
    String getLdapName() throws DnNameException {
        checkCertificate("getLdapNameString()");
        // Reads the issuer slot, which holds the certificate's subject name.
        return loader.certFields.getIssuer().getDn();
    }

    /**
     * 公開鍵の取得
     *
     * @return 公開鍵
     * @throws DnNameException DN名関連の例外
     */
    PublicKey getPublicKey() throws DnNameException {
        // Reads the key straight from the certificate, so no field parsing is triggered.
        if (certificate == null) {
            throw new DnNameException("GfsCert::getPublicKey()", "certificate not set.");
        }
        return certificate.getPublicKey();
    }

    /**
     * Subject の取得
     *
     * @return Subject の DistinguishedNameBuilder
     * @throws DnNameException DN名関連の例外
     */
    DistinguishedNameBuilder getSubjectDN2() throws DnNameException {
        checkCertificate("getSubjectDN()");
        // Returns the cached builder itself, which is overwritten when fields for a new
        // certificate are loaded.
        return loader.certFields.getIssuer();
    }

    /**
     * Issuer の取得
     *
     * @return Issuer の DistinguishedNameBuilder
     * @throws DnNameException DN名関連の例外
     */
    DistinguishedNameBuilder getIssuerDN2() throws DnNameException {
        checkCertificate("getIssuerDN()");
        // The subject slot holds the name of the issuer.
        return loader.certFields.getSubject();
    }

    /**
     * フィールドの取得
     *
     * @return 証明書フィールド
     * @throws DnNameException DN名関連の例外
     */
    CertFields getCertFields() throws DnNameException {
        String method = "GfsCert::getCertFields()";
        if (certificate == null) {
            throw new DnNameException(method, "certificate not set.");
        }
        // Fields are parsed on first access and cached until the next loadFromMemory.
        if (!(loader.loaded)) {
            loader.load(this);
        }
        return loader.certFields;
    }

    /**
     * 証明書設定状況のチェック
     *
     * @param method 呼び出し元メソッド
     * @throws DnNameException DN名関連の例外
     */
    private void checkCertificate(String method) throws DnNameException {
        // The caller's name is prefixed for the exception message.
        method = "GfsVerify::" + method;

        if (certificate == null) {
            throw new DnNameException(method, "certificate not set.");
        } else if (false == loader.loaded) {
            // Makes sure the fields are parsed before the DN getters read them.
            loader.load(this);
        }
        return;
    }


}
