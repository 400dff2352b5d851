/*
 * Turns raw EC values into JCA keys: a private scalar s, or a public point (x, y), together with
 * the curve parameters in an ECParameterSpec, is wrapped in the matching key spec and handed to
 * the KeyFactory that AbstractKeyFactory provides for algorithm name "EC". The no-argument
 * constructor passes null for both provider and SecureRandom.
 */
package crypto.keys;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;

import org.jose4j.lang.JoseException;

public class EcKeyFactory extends AbstractKeyFactory {
    @Override // AbstractKeyFactory
    String algorithmName() {
        return "EC";
    }

    public EcKeyFactory() {
        this(null, null);
    }

    public EcKeyFactory(String provider, SecureRandom secureRandom) {
        super(provider, secureRandom);
    }

    public ECPrivateKey generatePrivate(BigInteger s, ECParameterSpec spec) throws JoseException {
        ECPrivateKeySpec keySpec = new ECPrivateKeySpec(s, spec);
        try {
            // The cast expects the factory to return an ECPrivateKey for an EC spec; a
            // ClassCastException is not caught here.
            return (ECPrivateKey) keyFactory().generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
            // Wrapped so callers only ever handle JoseException.
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }

    public ECPublicKey generatePublic(BigInteger x, BigInteger y, ECParameterSpec spec) throws JoseException {
        // Public point (x, y) on the curve given by spec; an InvalidKeySpecException from the
        // factory becomes JoseException.
        ECPublicKeySpec keySpec = new ECPublicKeySpec(new ECPoint(x, y), spec);
        try {
            // Same cast expectation for ECPublicKey; only InvalidKeySpecException is caught.
            return (ECPublicKey) keyFactory().generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }
}
