/*
 * Keeps an ordered list of CertFields templates and looks up the one that describes a given chain
 * certificate. addSymantecCertificates fills the list with three templates: a self-issued root, a
 * code-signing CA under it, and a non-CA certificate under that. matchIssuer then picks one
 * template and copies it into the caller's CertFields. In these templates, as in fields parsed by
 * CertificateChain, the issuer slot holds the certificate's own name and the subject slot holds
 * the name of the certificate that issued it.
 */
package app.guard;

import java.util.Vector;

/**
 * リンク集合用の証明書登録クラス
 */
public class CertAnchorRegistry {

    /**
     * コンストラクタ
     */
    public CertAnchorRegistry() {
        // Do nothing.
    }

    /**
     * 内部クリア
     */
    void clear() {
        entries.removeAllElements();
    }

    /**
     * 証明書情報の追加
     *
     * @param src CertFields
     */
    public void add(CertFields src) {
        entries.addElement(src);
    }

    /**
     * SYMANTEC証明書の登録
     *
     * @param serviceOptionName オプション (OU) 文字列
     */
    public void addSymantecCertificates(String serviceOptionName) {
        // SYMANTEC ROOT CA証明書のフィールド
        CertFields certFields = new CertFields();

        // These builders and holders are reused for all three entries; that works because each
        // CertFields setter copies from its argument, so later clears leave entries already added
        // alone.
        DistinguishedNameBuilder subjectDN = new DistinguishedNameBuilder();
        DistinguishedNameBuilder issuerDN = new DistinguishedNameBuilder();

        StringValue serialNumber = new StringValue();

        BasicConstraintsInfo basicConstraints = new BasicConstraintsInfo();

        KeyUsageSet keyUsage = new KeyUsageSet();

        KeyIdentifier nameConstraints = new KeyIdentifier();
        nameConstraints.setFlagged(true);

        // SYMANTEC ROOT CA証明書

        issuerDN.addOrganization("Symantec Corporation");
        issuerDN.addCommonName("Symantec Root 2005 CA");

        serialNumber.setValue("78962353894019350897396176007150413635");

        // Root entry: a critical CA limited to path length 1.
        basicConstraints.setValues(true, true, BasicConstraintsInfo.ONE);

        keyUsage.setUsage(2, true);
        keyUsage.setUsage(1, true);

        certFields.setSubject(issuerDN);
        certFields.setIssuer(issuerDN);
        certFields.setSerialNumber(serialNumber);
        certFields.setBasicConstraints(basicConstraints);
        certFields.setKeyUsage(keyUsage);
        certFields.setNameConstraints(nameConstraints);

        add(certFields);

        certFields = new CertFields();

        // コード認証証明書のフィールド

        subjectDN.copyFrom(issuerDN);
        // The line above carries the previous entry's own name into subjectDN, chaining this entry
        // to it; issuerDN is then cleared to build this entry's own name.
        issuerDN.clear();

        // Only the root entry sets a serial number; the next two entries keep the unset serial
        // that CertFields starts with.
        serialNumber.clear();

        basicConstraints.reset();

        keyUsage.clear();

        issuerDN.addOrganization("Symantec Corporation");
        issuerDN.addCommonName("Code Signing 2005 CA");

        // Code-signing CA entry: a critical CA with path length 0.
        basicConstraints.set(true, true, 0);

        keyUsage.setUsage(2, true);
        keyUsage.setUsage(1, true);

        certFields.setSubject(subjectDN);
        certFields.setIssuer(issuerDN);
        certFields.setBasicConstraints(basicConstraints);
        certFields.setKeyUsage(keyUsage);
        // This entry and the last one also get nameConstraints as their SubjectAltName value; the
        // root entry does not.
        certFields.setSubjectAltName(nameConstraints);
        certFields.setNameConstraints(nameConstraints);

        add(certFields);

        certFields = new CertFields();

        // 検証用証明書のフィールド

        subjectDN.copyFrom(issuerDN);
        issuerDN.clear();

        serialNumber.clear();

        basicConstraints.reset();

        keyUsage.clear();

        issuerDN.addOrganization("Symantec Corporation");
        issuerDN.addOrganizationalUnit("SymSignature 2005");
        // An empty option name adds no second OU; the argument must not be null, since length() is
        // called on it.
        if (0 < serviceOptionName.length()) {
            issuerDN.addOrganizationalUnit(serviceOptionName);
        }
        issuerDN.addCommonName("Symantec Corporation");

        // The last entry is non-CA, so setValues stores -1 and drops the ONE passed here.
        basicConstraints.setValues(false, false, BasicConstraintsInfo.ONE);

        keyUsage.setUsage(7, true);
        keyUsage.setUsage(5, true);

        certFields.setSubject(subjectDN);
        certFields.setIssuer(issuerDN);
        certFields.setBasicConstraints(basicConstraints);
        certFields.setKeyUsage(keyUsage);
        certFields.setSubjectAltName(nameConstraints);
        certFields.setNameConstraints(nameConstraints);

        add(certFields);
    }

    /**
     * 証明書と一致する登録情報を取得し、certFields へ上書きする。
     *
     * @param cert       対象となる証明書
     * @param certFields 結果を書き込む証明書フィールド
     * @return 一致する登録情報が一つに決まった場合は {@code true}
     * @throws DnNameException DN名関連の例外
     */
    boolean matchIssuer(CertificateChain cert, CertFields certFields) throws DnNameException {

        // まず、subject DN だけで一致するものを取得する

        Vector filterCerts = new Vector();

        // First stage: keep the entries whose own-name slot is included in the certificate's
        // subject name.
        DistinguishedNameBuilder subjectDN = cert.getSubjectDN2();

        int count = entries.size();
        for (int index = 0; index < count; index++) {
            CertFields src = (CertFields) entries.elementAt(index);
            if (true == subjectDN.includes(src.getIssuer())) {
                filterCerts.addElement(src);
            }
        }

        if (filterCerts.size() == 0) {
            // CertFields.reset clears serial, constraints, usage and identifiers but leaves the
            // subject and issuer names untouched.
            certFields.reset();
            return false;
        }

        CertFields src = null;

        if (1 == filterCerts.size()) {
            src = (CertFields) filterCerts.elementAt(0);
        } else {
            // Several candidates are narrowed by matching the certificate's issuer name against
            // each entry's issuer-side slot, and exactly one must survive; e.g. two entries with
            // the same name but different issuers are told apart here, while zero or two survivors
            // give false.
            DistinguishedNameBuilder issuerDN = cert.getIssuerDN2();

            Vector foundCerts = new Vector();

            count = filterCerts.size();
            for (int index = 0; index < count; index++) {
                src = (CertFields) filterCerts.elementAt(index);
                if (true == issuerDN.includes(src.getSubject())) {
                    foundCerts.addElement(src);
                }
            }

            if (1 != foundCerts.size()) {
                certFields.reset();
                return false;
            }

            src = (CertFields) foundCerts.elementAt(0);
        }

        // The chosen template is copied field by field into certFields.
        certFields.copyFrom(src);
        return true;
    }

    /**
     * 保持する証明書数の取得
     *
     * @return 証明書数
     */
    int size() {
        return entries.size();
    }

    /**
     * 証明書の情報群
     */
    protected Vector entries = new Vector();
}
