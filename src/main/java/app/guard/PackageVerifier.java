package app.guard;

import java.security.Provider;
import java.security.Security;
import java.util.Vector;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * @brief Public package verifier API.
 */
public class PackageVerifier {
    
    private boolean                verifyOnAdd    = true;
    private Vector                 packageFiles   = new Vector();
    private Vector                 signatureFiles = new Vector();
    private CertAnchorRegistry     restrictions   = new CertAnchorRegistry();
    private Provider               provider       = new BouncyCastleProvider();

    /**
     * @brief Default constructor for PackageVerifier
     */
    public PackageVerifier() throws SignerException, CertLoadException
    {
        Security.insertProviderAt(provider, 1);
        reset();
    }
    
    /**
     * @brief Verify that a package is correctly signed with the current PackageVerifier options
     * @param p The package to verify.
     * @return the label of the package file that verified the package
     */
    public String verifyPackage(String p)
            throws CertFieldException, CertWarningException, CertStateException, SignerException
    {
        GuardedFile     pf = new GuardedFile(p);
        boolean         field_error = false;
        StringBuffer    error_stream = new StringBuffer("PackageFile:  "+pf.getFileName() + "\n");

        for (int i = 0; i < packageFiles.size(); i++) {
            ChecksumVerifier c;

            c = (ChecksumVerifier) packageFiles.elementAt(i);

            try       {
                c.verifyChecksum(pf);
                return c.getLabel();                                   // return the dnName of the authenticated package
            }
            catch (CertStateException cse) {
                error_stream.append(cse.getMessage() + "\n");
            }
            catch (CertFieldException cfe) {
                error_stream.append(cfe.getMessage() + "\n");       // remember the fact so we can throw below
                field_error = true;
            }
        }

        if (field_error) {
            throw new CertFieldException(error_stream.toString());
        }
        throw new CertStateException(error_stream.toString());
    }
    /**
     * @brief Clear the store of packages files to be verified against
     */
    public void clearPackages()
    {
        packageFiles.removeAllElements();
    }
    /**
     * @brief Set the local Certificate Authority list for the app verification
     * @param restrictions is the certificate restrictions used while verifying packages
     */
    public void setRestrictions(CertAnchorRegistry restrictions)
    {
        this.restrictions = restrictions;
    }
    /**
     * @brief Add an entry to the list of package file to the compare against
     * @param packagePath is the full path to the package file, also used as the signed data
     * @param signaturePath is the full path to the PKCS#7 signature file
     */
    public void addPackage(String packagePath, String signaturePath)
            throws CertLoadException, SignatureException2, CertValidationException
    {
        ChecksumVerifier ck_file = new ChecksumVerifier(packagePath);
        SignedFileVerifier cf_file = new SignedFileVerifier(signaturePath,provider);

        if (verifyOnAdd)  {
            cf_file.setDataPath(packagePath);
            cf_file.verify(restrictions, signatureFiles);
        }

        ck_file.setLabel(cf_file.getDnName());
        packageFiles.addElement(ck_file);
    }
    /**
     * @brief Add an entry to the lisk of valid signatures (signing certificates) with which a package can be signed and still authenticate
     * @param signature is the encoded certificate
     */
    public void addSignature(byte signature[]) throws CertValidationException, CertLoadException, SignatureException2, DnNameException, java.security.cert.CertificateException, java.security.NoSuchProviderException
    {
        CertificateChain cert;
        
        cert = new CertificateChain(provider);

        // Load the certificate and verify it with its own public key
        cert.loadFromMemory(signature);
        cert.verifyIssuer(cert.getPublicKey(),cert);
        signatureFiles.addElement(cert);
    }

    /**
     * @brief Reset the verification data to a pristine, default state
     */
    public void reset()
    {
        verifyOnAdd = true;
        packageFiles.removeAllElements();
        signatureFiles.removeAllElements();
        restrictions.clear();
        restrictions.addSymantecCertificates("");
    }

}
