package app.crypto;

import cryptoutil.ByteArrays;
import cryptoutil.StringBytes;

import encoding.StringDecoder;

public class KeyDerivation {
    private StringDecoder converter = new StringDecoder();
    private KeyTransform cipher;

    public KeyDerivation(String prf) {
        this.cipher = KeyTransformFactory.create(prf);
    }

    byte[] toBytes(String in) {
        return lengthPrefixed(converter.decode(in));
    }

    /**
     * protocol is length-prefixed from its raw string bytes. contextId and nonce are decoded by
     * StringDecoder first. n is appended and is also the output length.
     */
    public byte[] seal(byte[] input, int n, String protocol, String   contextId, String nonce) {
        byte[] info = ByteArrays.concat(
                lengthPrefixed(StringBytes.getBytes(protocol)),
                toBytes(contextId),
                toBytes(nonce),
                ByteArrays.fromInt(n),
                ByteArrays.EMPTY
        );
        return cipher.transform(input, n, info);
    }

    /**
     * Null is treated as empty, so only a length prefix of 0 is written.
     */
    byte[] lengthPrefixed(byte[] array) {
        if (array == null) {
            array = ByteArrays.EMPTY;
        }
        return ByteArrays.concat(
                ByteArrays.fromInt(array.length),
                array
        );
    }
}
