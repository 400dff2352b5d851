package crypto.keys;

import javax.crypto.spec.SecretKeySpec;

import cryptoutil.ByteArrays;

public class AesSecretKey extends SecretKeySpec {
    public AesSecretKey(byte[] keyData) {
        super(keyData, "AES");
    }

    @Override
    public String toString() {
        // Describes only the key length, never the key bytes themselves.
        return ByteArrays.describeBits(getEncoded().length) + " bit AES key";
    }
}
