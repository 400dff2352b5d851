/*
 * Accepts a TLS server only when its certificate chain links up internally and its topmost
 * certificate is signed by one pinned certificate read at construction. checkServerTrusted first
 * stores the presented chain in serverChain, so a caller can read it even after a rejection. It
 * then runs verifyChain over adjacent pairs and finally checks the last element against the pinned
 * key. Failures surface as a CertificateException or pass through as runtime exceptions;
 * checkClientTrusted does nothing and no issuers are advertised.
 */
package safetynet;

import app.logging.Logger2;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CertChainTrustManager
    implements X509TrustManager
{
    /**
     * Pinned certificate parsed from the constructor stream; only its public key is used, to
     * verify the top of the presented chain.
     */
    private final X509Certificate trustedCert;
    /**
     * Last chain passed to checkServerTrusted, assigned before any check runs, so a rejected
     * handshake still leaves it readable.
     */
    X509Certificate serverChain[];

    public CertChainTrustManager(InputStream inputstream) throws CertificateException {
        trustedCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(inputstream);
    }

    // Each certificate must be valid and be signed and issued by the next one in the chain
    private static boolean verifyChain(X509Certificate chain[])
        throws CertificateException
    {
        // A single certificate has no issuer inside the chain to check against, so chains shorter
        // than two are rejected outright.
        if(chain.length < 2)
            return false;
        // Walks from the second-to-last pair down to the leaf: for a chain of three, i=1 checks
        // chain[1] against chain[2], then i=0 checks chain[0] against chain[1]. The last element
        // is left to the caller.
        for(int i = chain.length - 2; i >= 0; i--) {
            // getBasicConstraints returns -1 for a non-CA certificate, so any issuer that is not a
            // CA ends the check.
            if(chain[i + 1].getBasicConstraints() < 0)
                return false;
            PublicKey publickey = chain[i + 1].getPublicKey();
            try{
                // A CertificateException from an expired or not-yet-valid certificate, or from
                // verify, is not caught here and propagates to checkServerTrusted.
                chain[i].checkValidity();
                chain[i].verify(publickey);
            } catch(NoSuchAlgorithmException nosuchalgorithmexception) {
                Logger2.error("Verify certification chain failed.", nosuchalgorithmexception);
                return false;
            } catch(InvalidKeyException invalidkeyexception) {
                Logger2.error("Verify certification chain failed.", invalidkeyexception);
                return false;
            } catch(NoSuchProviderException nosuchproviderexception) {
                Logger2.error("Verify certification chain failed.", nosuchproviderexception);
                return false;
            } catch(SignatureException signatureexception) {
                Logger2.error("Verify certification chain failed.", signatureexception);
                return false;
            }

            // Names are compared by their string form, so issuer and subject must render
            // identically, not merely be equivalent.
            boolean flag = chain[i].getIssuerX500Principal().toString().equals(chain[i + 1].getSubjectX500Principal().toString());
            if(!flag)
                return false;
        }
        return true;
    }

    @Override
    public final void checkClientTrusted(X509Certificate chain[], String s) {}

    @Override
    public final void checkServerTrusted(X509Certificate chain[], String s)
        throws CertificateException
    {
        Logger2.info("checkServerTrusted:"+chain.length);
        serverChain = chain;
        if(!verifyChain(chain)) {
            Logger2.error("Failed to verify cert chain.");
            throw new CertificateException("Failed to verify cert chain.");
        }

        try{
            Logger2.info("Subject: %s", trustedCert.getSubjectX500Principal());
            Logger2.info("Issuer: %s", chain[chain.length - 1].getIssuerX500Principal());
            // The top certificate must be currently valid and signed by the pinned key.
            chain[chain.length - 1].checkValidity();
            chain[chain.length - 1].verify(trustedCert.getPublicKey());
        } catch(RuntimeException runtimeexception){
            throw runtimeexception;
        } catch(Exception exception) {
            Logger2.error("signing certificate failed.", exception);
            throw new CertificateException("unexpected signing certificate by verification", exception);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        X509Certificate certificates[] = new X509Certificate[0];
        return certificates;
    }
}
