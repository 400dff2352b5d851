/*
 * AES-tagged SecretKeySpec whose toString shows only the size, e.g. 16 bytes prints "128 bit AES
 * key", never the key bytes.
 */
package crypto.keys;

import javax.crypto.spec.SecretKeySpec;

import org.jose4j.lang.ByteUtil;

public class AesSecretKey extends SecretKeySpec {
    public AesSecretKey(byte[] keyData) {
        super(keyData, "AES");
    }

    @Override
    public String toString() {
        return ByteUtil.bitLength(getEncoded().length) + " bit AES key";
    }
}
