package crypto.keys;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import org.jose4j.lang.JoseException;

/**
 * Base of the key factories: the JCA KeyFactory of the subclass's algorithm, from the given
 * provider or, when that is null, from the first provider that has one.
 */
public abstract class AbstractKeyFactory {
    protected final String provider;
    protected final SecureRandom secureRandom;

    protected AbstractKeyFactory(String provider, SecureRandom secureRandom) {
        this.provider = provider;
        this.secureRandom = secureRandom;
    }

    abstract String algorithmName();

    protected KeyFactory keyFactory() throws JoseException {
        try {
            return provider == null ? KeyFactory.getInstance(algorithmName())
                    : KeyFactory.getInstance(algorithmName(), provider);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new JoseException("Couldn't find " + algorithmName() + " KeyFactory: " + e, e);
        }
    }
}
