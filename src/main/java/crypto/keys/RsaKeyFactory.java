/*
 * Builds RSA keys from raw numbers through the JCA KeyFactory that AbstractKeyFactory provides
 * under the name "RSA". A public key needs the modulus and public exponent. A private key comes
 * either from the modulus and private exponent alone or from the full CRT set; both forms are
 * turned into a spec and handed to one common generatePrivate.
 */
package crypto.keys;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.jose4j.lang.JoseException;

public class RsaKeyFactory extends AbstractKeyFactory {
    @Override // AbstractKeyFactory
    String algorithmName() {
        return "RSA";
    }

    /**
     * There is no no-argument constructor, unlike EcKeyFactory; callers pass the provider and
     * SecureRandom explicitly, null included.
     */
    public RsaKeyFactory(String provider, SecureRandom secureRandom) {
        super(provider, secureRandom);
    }

    /**
     * Shared by both private key forms; InvalidKeySpecException is wrapped in
     * JoseException.
     */
    public RSAPrivateKey generatePrivate(RSAPrivateKeySpec spec) throws JoseException {
        try {
            // Any RSAPrivateKeySpec subtype is accepted, so a CRT spec reaches the factory as its
            // own class and can yield a CRT-form key.
            return (RSAPrivateKey) keyFactory().generatePrivate(spec);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }

    /**
     * Only n and d are kept, so the resulting key carries no primes or CRT values.
     */
    public RSAPrivateKey generatePrivateKeyFromExponents(BigInteger modulus, BigInteger privateExponent) throws JoseException {
        return generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
    }

    /**
     * Arguments follow RSAPrivateCrtKeySpec order: n, e, d, p, q, d mod (p-1), d mod (q-1), then
     * q^-1 mod p.
     */
    public RSAPrivateKey generatePrivateCrtKey(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger primeP, BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ, BigInteger crtCoefficient) throws JoseException {
        return generatePrivate(new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient));
    }

    public RSAPublicKey generatePublic(BigInteger modulus, BigInteger publicExponent) throws JoseException {
        // Modulus and public exponent only; factory errors become JoseException.
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, publicExponent);
        try {
            return (RSAPublicKey) keyFactory().generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }
}
