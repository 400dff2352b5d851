package app.guard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.cms.Attribute;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.asn1.cms.CMSAttributes;
import org.spongycastle.asn1.cms.Time;
import org.spongycastle.cert.jcajce.JcaCertStoreBuilder;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.SignerInformationStore;
import org.spongycastle.cms.SignerInformationVerifier;
import org.spongycastle.cms.jcajce.JcaSignerInfoVerifierBuilder;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.spongycastle.cms.jcajce.JcaX509CertSelectorConverter;
import org.spongycastle.operator.DigestCalculatorProvider;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * @brief Verifies a PKCS#7 signature file, optionally against a detached data file,
 *        and checks each signer's certificate path against the trusted certificates.
 */
class SignedFileVerifier extends GuardedFile
{

    // The following fields will be set upon successful verification
    private String  dnName  = null;  // Subject of the first trusted certificate

    protected String                   dataPath ="";   // The path of the detached data file

    /**
     * @brief Create a new Pkcs7 file verifier
     *
     */
    SignedFileVerifier(String _path,Provider _p) {
        super(_path);
        provider = _p;
    }

    /**
     * @brief Build a certificate store from the certificates and CRLs contained in the signed data.
     * @param type The CertStore type
     * @param provider The provider to use, may be null
     * @param signedData The signed data holding the certificates and CRLs
     * @throws CMSException if the store cannot be created
     */
    private CertStore buildCertStore(String type, Provider provider, CMSSignedData signedData ) throws NoSuchAlgorithmException, CMSException {
        CertStore out = null;
        try {
            JcaCertStoreBuilder certStoreBuilder = new JcaCertStoreBuilder().setType(type);
            if (provider != null) {
                certStoreBuilder.setProvider(provider);
            }
            certStoreBuilder.addCertificates(signedData.getCertificates());
            certStoreBuilder.addCRLs(signedData.getCRLs());
            out = certStoreBuilder.build();
        }
        catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (Exception e) {
            throw new CMSException("exception creating CertStore: " + e.getMessage(), e);
        }

        return out;
    }
    /**
     * @brief Build a path from the signer's certificate up to the given trust anchor.
     * @return the result of the path building
     * @throws CertParseException if the path cannot be built
     */
    private PKIXCertPathBuilderResult buildCertPath(X509Certificate trust_anchor,X509CertSelector signing_crt,CertStore certs,Date signingDate) throws CertParseException {
        PKIXCertPathBuilderResult pkix_result = null;

        try {
            CertPathBuilder builder = CertPathBuilder.getInstance("PKIX", provider);
            PKIXBuilderParameters params = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(trust_anchor,null)),signing_crt);
            params.addCertStore(certs);
            params.setRevocationEnabled(false);
            params.setDate(signingDate);
            pkix_result = (PKIXCertPathBuilderResult) builder.build(params);
        }
        catch(Exception e) {
            SignatureUtils.log("GfsPkcs7SignedFile::buildPath(...)","Exception when building path " + e.getMessage());
            throw new CertParseException("GfsPkcs7SignedFile::buildPath(...)","Failed building cetificate path.");
        }
        return pkix_result;
    }
    private boolean verifySignature(PublicKey publicKey,Provider provider,SignerInformation signerInformation) throws CMSException {
        try {
            SignerInformationVerifier verifier;

            if (provider != null) {

                if (!(provider.getName().equalsIgnoreCase("BC"))) {
                    DigestCalculatorProvider calculatorProvider = new JcaDigestCalculatorProviderBuilder().build();

                    verifier = new JcaSignerInfoVerifierBuilder(calculatorProvider).setProvider(provider).build(publicKey);
                }
                else {
                    verifier = new JcaSimpleSignerInfoVerifierBuilder().setProvider(provider).build(publicKey);
                }
            }
            else {
                verifier = new JcaSimpleSignerInfoVerifierBuilder().build(publicKey);
            }

            return signerInformation.verify(verifier);
        }
        catch (OperatorCreationException e) {
            throw new CMSException("unable to create verifier: " + e.getMessage(), e);
        }
    }
    private byte[] readFile(String strFile)
    {
         byte[] buffer = null;
         try {
                 File f = new File(strFile);
                 FileInputStream fin = new FileInputStream (f);
                 buffer = new byte[(int)f.length()];
                 fin.read(buffer);
                 fin.close();
                      } catch (IOException e)  {
                          e.printStackTrace();
                      }

           return buffer;
     }
    /**
     * Return the signign Time value from the PKCS#7 System.
     * @param si
     * @return the Signing Time value, or null if there is none.
     * @throws SignatureException2
     */

    Time getSigningTime(SignerInformation si) throws SignatureException2 {

        Time signingTime = null;
        String strErrorMessage = "GfsPkcs7SignedFile::getSigningtimes(SignerInformation)";
        try {
            SignatureUtils.log("GfsPkcs7SignedFile::getSigningtimes(SignerInformation)","Geting signing time...");
            strErrorMessage = "GfsPkcs7SignedFile::getSigningtimes(SignerInformation)";
            AttributeTable signedAttrs = si.getUnsignedAttributes();
            if (signedAttrs != null) {
                ASN1EncodableVector unsignedAttList = signedAttrs.getAll(CMSAttributes.signingTime);
                // Unsignedattrs can not have signing time included.
                if(unsignedAttList.size() > 0) {
                    throw new SignatureException2("The signing-time attribute MUST NOT be an unsigned attribute");
                }
            }

            signedAttrs = si.getSignedAttributes();
            if (signedAttrs != null)
            {
                ASN1EncodableVector signedAttList = signedAttrs.getAll(CMSAttributes.signingTime);

                // Determine whether there is exactly one attribute
                int count = signedAttList.size();
                if(0 == count) {
                    return null;
                }
                else {
                    if (count != 1) {
                        throw new SignatureException2("The SignedAttributes in a signerInfo MUST NOT include multiple instances of the signing-time attribute");
                    }

                    Attribute   attr = (Attribute) signedAttList.get(0);
                    ASN1Set     vals = attr.getAttrValues();

                    if (vals.size() != 1)
                    {
                        throw new SignatureException2("A signing-time attribute MUST have a single attribute value");
                    }

                    ASN1Primitive obj;

                    obj = vals.getObjectAt(0).toASN1Primitive();
                    if (null != obj) {
                        signingTime = Time.getInstance(obj);
                    }
                }
            }
            SignatureUtils.log("GfsPkcs7SignedFile::getSigningtimes(SignerInformation)","Finish geting signing time.");
        }
        catch (Exception ce) {
            throw new SignatureException2(strErrorMessage,"Fail geting signing time:  " + path + "/" + getDataPath());
        }
        return signingTime;
    }

    /**
     * @brief Verify the signer's certificate path up to the given trusted certificate, checking expiry,
     *        signatures and certificate restrictions at the signing date.
     * @param trustedCertficate the trusted certificate used as trust anchor
     * @param signerInformation the signer whose certificate starts the path
     * @param psCertificateStore the certificates contained in the signed data
     * @param signingDate the date at which the path is checked
     * @param localCARestrictions the certificate restrictions
     * @throws CertParseException if the path cannot be built
     * @throws CertValidationException if a certificate is expired or does not meet its restrictions
     */
    protected void verifyCertPath(CertificateChain trustedCertficate, SignerInformation signerInformation, CertStore psCertificateStore,Date signingDate,CertAnchorRegistry localCARestrictions) throws Exception
    {
        X509CertSelector signer_crt;
        PKIXCertPathBuilderResult pkix_result;

        signer_crt = (X509CertSelector) new JcaX509CertSelectorConverter().getCertSelector(signerInformation.getSID());
        pkix_result = buildCertPath(trustedCertficate.getCertificate(), signer_crt,psCertificateStore, signingDate);

        if (pkix_result != null) {
            Vector v = new Vector(pkix_result.getCertPath().getCertificates());

            int size = v.size();
            int i;
            for (i = 0; i < size; i++) {
                CertificateChain cur_cert = new CertificateChain((X509Certificate) v.elementAt(i),provider);
                CertificateChain issuer;

                if (i == size - 1) {
                    issuer = trustedCertficate;       // begin with trusted cert
                }
                else {
                    issuer = new CertificateChain((X509Certificate) v.elementAt(i + 1),provider);
                }
                // check expiration
                if (cur_cert.isExpired2(signingDate))
                    throw new CertValidationException("GfsPkcs7SignedFile::verifyCertPath()", path + ": certificate expired: " + cur_cert.getLdapName());

                // verify signature
                PublicKey public_key = issuer.getPublicKey();
                PublicKey crt_public_key = cur_cert.getPublicKey();

                cur_cert.verifyAt(public_key,issuer,signingDate);

                // check against local CA restrictions
                CertFields cf = new CertFields();
                if (!localCARestrictions.matchIssuer(cur_cert, cf)) {
                    if (localCARestrictions.size() != 0) {
                        throw new CertValidationException("GfsPkcs7SignedFile::verifyCertPath()",path + ":" +"missing restrictions on certificate" + cur_cert.getLdapName());
                    }
                }

                // check certificate fields
                if (!cur_cert.getCertFields().matches(cf,public_key,crt_public_key)){
                    throw new CertValidationException("GfsPkcs7SignedFile::verifyCertPath()",path + ": certificate restrictions do not verify for: " + cur_cert.getLdapName());
                }
            }
        }
        else {
            throw new CertParseException("GfsPkcs7SignedFile::verifyCertPath()","Cannot build certicate path");
        }

    }
    /**
     * @brief Verify the signatures of the signed file and each signer's certificate path against the trusted certificates.
     * @param localCA    The certificate restrictions.
     * @param outChain    The trusted certificates; the subject of the first one is kept as dnName.
     * @throws CertLoadException if the signed data cannot be loaded
     * @throws SignatureException2 if a signature does not verify
     * @throws CertValidationException if a signer's certificate path does not verify
     */
    void verify(CertAnchorRegistry localCA, Vector outChain) throws CertLoadException, SignatureException2, CertValidationException {

        CMSSignedData p7 = null;
        CertStore psCertificateStore = null;
        byte[] arrData = null;

        try {
            SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Loading Guard/Signature pair data...");
            arrData = readFile(path);
            if (arrData == null) {
                throw new CertLoadException("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Fail loading " + path + " and " + getDataPath());
            }
            if(true == hasDataPath()) {
                // Construct signed data object
                byte[] arrContent = readFile(dataPath);
                if (arrContent == null) {
                    throw new CertLoadException("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Fail loading " + path + " and " + getDataPath());
                }
                CMSProcessableByteArray content = new CMSProcessableByteArray(arrContent);
                p7 = new CMSSignedData(content,arrData);
            }
            else {
                 p7 = new CMSSignedData(arrData);
            }
            SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Finish loading Guard/Signature pair data.");
        }
        catch (CMSException cms_e) {
            throw new CertLoadException("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Fail loading " + path + " and " + getDataPath());
        }

        SignerInformationStore signers = null;

        try {
            SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Verifying Guard/Signature pair...");
            signers = p7.getSignerInfos();
            int signer_count = signers.size();

            if (signer_count < 1) throw new CertParseException("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)",path + ": no signer certificate chains to any trusted root certificate");

            // Verify each signer's signature with the first certificate in the store that matches its SID
            psCertificateStore = buildCertStore("Collection",provider,p7);

            int verified_sigs = 0;
            Iterator i = outChain.iterator();

            for (Iterator it = signers.getSigners().iterator(); it.hasNext();) {

                SignerInformation     signer = (SignerInformation) it.next();
                Collection            psCertificatesMatchSID = psCertificateStore.getCertificates(new JcaX509CertSelectorConverter().getCertSelector(signer.getSID()));

                if (!psCertificatesMatchSID.isEmpty())
                {
                    // Check whether the first matching certificate verifies the signature.
                    X509Certificate                  cert = (X509Certificate)psCertificatesMatchSID.iterator().next();

                    if (verifySignature(cert.getPublicKey(),provider,signer))
                        verified_sigs++;
                }
            }
            if (verified_sigs == signer_count) {
                SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Finish verifying Guard/Signature pair.");
            }
            else {
                throw new SignatureException2("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Fail verified " + path + " and " + getDataPath());
            }
        }
        catch (Exception ui_ex) {
            SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Exception when verifying " + ui_ex.getMessage());
            throw new SignatureException2("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Exception when verifying " + path + " and " + getDataPath());
        }

        // Now that we know which signers sign the p7 message, we can verify their certificates and restrictions.
        try {
            verifySigners(outChain,signers.getSigners(),psCertificateStore,localCA);
        }
        catch(Exception e) {
            SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Exception verifying path" + e.getMessage());
            throw new CertValidationException("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Invilid certificate found in for " + path + " and " + getDataPath());
        }
        try {
            // lets the compiler accept the catch of SignerException below, which loading the
            // certificate's fields throws undeclared
            if (false) {
                throw (SignerException) null;
            }
            dnName = ((CertificateChain)outChain.elementAt(0)).getSubjectDN2().getDn();
        }
        catch (DnNameException de){
            SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Exception while retrieving dnName " + de.getMessage());
        }
        catch (SignerException se) {
            SignatureUtils.log("GfsPkcs7SignedFile::verify(GfsCertRestrictions, Vector)","Exception while retrieving dnName " + se.getMessage());
        }
    }
    /**
     * @brief Set the data file to the given path to verify against the signer's PKCS#7 signature
     * @param newDataPath is the path to the data file to be used to verify the signature files
     */
    void setDataPath(String newDataPath)
    {
        dataPath = newDataPath;
    }

    /**
     * @brief Verify the certificate path of each signer against the trusted certificates.
     * @param outChian    The trusted certificates.
     * @param signers    The signer information data.
     * @param certs    The certificates contained in the signed data.
     * @param localCA    The certificate restrictions.
     */
    protected void verifySigners(Vector outChian,Collection signers,CertStore certs,CertAnchorRegistry localCA) throws Exception {
        SignerInformation signerInormation;

        for (Iterator it = signers.iterator(); it.hasNext();){
            signerInormation = (SignerInformation)it.next();
            verifySignerCerts(outChian,signerInormation,certs,localCA);
        }
    }
    /**
     * @brief Verify the certificate path of a signer against any of the trusted certificates.
     * @param out    The trusted certificates.
     * @param signerInormation    The signer to verify.
     * @param certs    The certificates contained in the signed data.
     * @param localCA    The certificate restrictions.
     * @throws SignerException if the signing time or the signer's certificate cannot be found
     * @throws CertValidationException if no trusted certificate verifies the signer's certificate path
     */
    protected void verifySignerCerts(Vector out, SignerInformation signerInormation,CertStore certs,CertAnchorRegistry localCA) throws Exception {
        String statusMessage;
        Time signingTimes = null;
        Date signingDate;

        try {
            signingTimes = getSigningTime(signerInormation);
            signingDate = signingTimes.getDate();
        }
        catch (Exception e) {
            throw new SignerException("GfsPkcs7SignedFile::verifySignerCerts()","Error getting signing time",SignatureUtils.stackTraceOf(e));
        }
        statusMessage = "Error in retrieving signing cert";
        Collection psCertificatesMatchSID;

        try {
            psCertificatesMatchSID = certs.getCertificates(new JcaX509CertSelectorConverter().getCertSelector(signerInormation.getSID()));
        }
        catch (Exception e) {
            throw new SignerException("GfsPkcs7SignedFile::verifySignerCerts()",statusMessage,SignatureUtils.stackTraceOf(e));
        }
        if(psCertificatesMatchSID.size() < 1){
            throw new SignerException("GfsPkcs7SignedFile::verifySignerCerts()","could not find signer certificate in the database");
        }
        for (Enumeration etr = out.elements(); etr.hasMoreElements();) {
            CertificateChain trustedCertificate = (CertificateChain)etr.nextElement();
            boolean            verifyResult = false;

            try {
                verifyCertPath(trustedCertificate,signerInormation,certs,signingDate,localCA);
                verifyResult = true;
            }
            catch (BaseVerifyException scve) {
                        // try the next trusted certificate
            }
            catch (CertificateException ce) {
                        // try the next trusted certificate
            }
            if(verifyResult == true)
                return;
        }
        throw new CertValidationException("GfsPkcs7SignedFile::verifySignerCerts()","Cannot verify signer's certificate with all trusted CAs.");
    }

    /**
     * @return true iff a data file has been set for use in verifying signature
     */
    boolean hasDataPath()
    {
        return (dataPath.length() != 0);
    }
    /**
     * @return the currently set dataPath
     */
    String getDataPath()
    {
        return dataPath;
    }

    // Getter functions for the set fields
    public String getDnName() { return dnName; }

    private Provider  provider;
}
