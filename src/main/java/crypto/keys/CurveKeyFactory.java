package crypto.keys;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.NamedParameterSpec;

import org.jose4j.lang.JoseException;

/**
 * Base of the factories of keys on a named curve (EdDSA, XEC), which encode and decode keys as
 * their raw bytes.
 */
public abstract class CurveKeyFactory extends AbstractKeyFactory {

    protected CurveKeyFactory(String provider, SecureRandom secureRandom) {
        super(provider, secureRandom);
    }

    public abstract byte[] encodePrivate(PrivateKey key);

    public abstract byte[] encodePublic(Key key);

    public abstract PrivateKey decodePrivate(byte[] encoded, String curveName) throws JoseException;

    public abstract PublicKey decodePublic(byte[] encoded, String curveName) throws JoseException;

    NamedParameterSpec namedSpec(String curveName) {
        return NamedSpecs.createNamedParameterSpec(curveName);
    }
}
