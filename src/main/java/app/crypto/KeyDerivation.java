package app.crypto;

import org.jose4j.lang.ByteUtil;
import org.jose4j.lang.StringUtil;

import org.jose4j.base64url.Base64Url;

public class KeyDerivation {
    private Base64Url converter = new Base64Url();
    private KeyTransform cipher;

    public KeyDerivation(String prf) {
        this.cipher = new org.jose4j.jwe.kdf.ConcatKeyDerivationFunction("SHA-256", prf)::kdf;
    }

    byte[] toBytes(String in) {
        return lengthPrefixed(converter.base64UrlDecode(in));
    }

    /**
     * protocol is length-prefixed from its raw string bytes. contextId and nonce are decoded by
     * Base64Url first. n is appended and is also the output length.
     */
    public byte[] seal(byte[] input, int n, String protocol, String   contextId, String nonce) {
        byte[] info = ByteUtil.concat(
                lengthPrefixed(StringUtil.getBytesUtf8(protocol)),
                toBytes(contextId),
                toBytes(nonce),
                ByteUtil.getBytes(n),
                ByteUtil.EMPTY_BYTES
        );
        return cipher.transform(input, n, info);
    }

    /**
     * Null is treated as empty, so only a length prefix of 0 is written.
     */
    byte[] lengthPrefixed(byte[] array) {
        if (array == null) {
            array = ByteUtil.EMPTY_BYTES;
        }
        return ByteUtil.concat(
                ByteUtil.getBytes(array.length),
                array
        );
    }
}
