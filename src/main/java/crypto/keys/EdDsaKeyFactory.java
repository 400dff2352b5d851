/*
 * Converts EdDSA keys to and from raw byte encodings. Private keys are their stored key bytes;
 * public keys are the little-endian y coordinate, 32 bytes for Ed25519 and 57 for any other curve
 * name, with the x parity packed into the top bit of the last byte. Decoding undoes that packing,
 * builds specs through namedSpec and the small Ed helper classes, and asks the KeyFactory for
 * algorithm "EDDSA", turning spec errors into JoseException.
 */
package crypto.keys;

import java.math.BigInteger;
import java.security.Key;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.EdECPrivateKey;
import java.security.interfaces.EdECPublicKey;
import java.security.spec.EdECPoint;
import java.security.spec.EdECPrivateKeySpec;
import java.security.spec.EdECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import org.jose4j.lang.ByteUtil;
import org.jose4j.lang.JoseException;

public class EdDsaKeyFactory extends CurveKeyFactory {
    @Override // AbstractKeyFactory
    String algorithmName() {
        return "EDDSA";
    }

    public EdDsaKeyFactory(String provider, SecureRandom secureRandom) {
        super(provider, secureRandom);
    }

    @Override
    public byte[] encodePrivate(PrivateKey key) {
        // A key that does not expose its bytes yields an empty array rather than an exception.
        return ((EdECPrivateKey) key).getBytes().orElse(ByteUtil.EMPTY_BYTES);
    }

    @Override
    public byte[] encodePublic(Key key) {
        EdECPublicKey edECPublicKey = (EdECPublicKey) key;
        EdECPoint point = edECPublicKey.getPoint();
        // toByteArray is big-endian and may carry a leading sign byte; after reversing, copyOf
        // pads with trailing zeros or cuts that sign byte, e.g. 33 bytes for Ed25519 become 32.
        byte[] reverseBytes = ByteUtil.reverse(point.getY().toByteArray());
        int keyLength = edECPublicKey.getParams().getName().equals("Ed25519") ? 32 : 57;
        if (reverseBytes.length != keyLength) {
            reverseBytes = Arrays.copyOf(reverseBytes, keyLength);
        }
        // The top bit of the last byte carries the parity of x.
        int xSignBit = point.isXOdd() ? -128 : 0;
        int length = reverseBytes.length - 1;
        reverseBytes[length] = (byte) (reverseBytes[length] | xSignBit);
        return reverseBytes;
    }

    @Override
    public EdECPrivateKey decodePrivate(byte[] encoded, String curveName) throws JoseException {
        EdECPrivateKeySpec createEdPrivateKeySpec = EdSpecs.createEdPrivateKeySpec(namedSpec(curveName), encoded);
        try {
            return (EdECPrivateKey) keyFactory().generatePrivate(createEdPrivateKeySpec);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }

    @Override
    public EdECPublicKey decodePublic(byte[] encoded, String curveName) throws JoseException {
        // Cloned so clearing the parity bit below leaves the caller's array unchanged.
        byte[] keyBytes = encoded.clone();
        byte lastByte = keyBytes[keyBytes.length - 1];
        // Masking with 0x7F removes the parity bit, leaving only y's high bits.
        keyBytes[keyBytes.length - 1] = (byte) (lastByte & Byte.MAX_VALUE);
        BigInteger y = BigIntegers.fromUnsignedBytes(ByteUtil.reverse(keyBytes));
        // Masking with 0x80 tests that same bit, giving the x-odd flag for the point.
        EdECPublicKeySpec spec = EdPublicSpecs.createEdPublicKeySpec(namedSpec(curveName), EdPoints.createEdPoint((lastByte & Byte.MIN_VALUE) != 0, y));
        try {
            return (EdECPublicKey) keyFactory().generatePublic(spec);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }
}
