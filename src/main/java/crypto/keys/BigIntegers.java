/*
 * Converts between non-negative BigIntegers and big-endian unsigned byte arrays or hex strings,
 * dropping the sign byte Java adds and optionally left-padding with zeros.
 */
package crypto.keys;

import java.math.BigInteger;

import apk.info.FileUtils;

import org.jose4j.lang.ByteUtil;

public class BigIntegers {
    public static BigInteger fromHex(String hexString) {
        return fromUnsignedBytes(FileUtils.parseHex(hexString));
    }

    public static BigInteger fromUnsignedBytes(byte[] unsignedBytes) {
        return new BigInteger(1, unsignedBytes);
    }

    public static String toHex(BigInteger value) {
        return FileUtils.toHex(toUnsignedBytes(value));
    }

    public static String toHexPadded(BigInteger value, int length) {
        return FileUtils.toHex(toUnsignedBytesPadded(value, length));
    }

    public static byte[] toUnsignedBytes(BigInteger value) {
        if (value.signum() < 0) {
            throw new IllegalArgumentException("Cannot convert negative values to an unsigned magnitude byte array: " + value);
        }
        byte[] bytes = value.toByteArray();
        // toByteArray adds a leading 0x00 when the magnitude's top bit is set: 255 gives {0x00,
        // 0xFF} with bitLength 8, so the first byte is dropped, leaving {0xFF}. Zero gives {0x00}
        // and is kept since its length is 1.
        return (value.bitLength() % 8 != 0 || bytes[0] != 0 || bytes.length <= 1) ? bytes : ByteUtil.subArray(bytes, 1, bytes.length - 1);
    }

    public static byte[] toUnsignedBytesPadded(BigInteger value, int length) {
        byte[] unsignedBytes = toUnsignedBytes(value);
        // Pads on the left up to length; a longer value is returned as is, never truncated.
        return length > unsignedBytes.length ? ByteUtil.concat(new byte[length - unsignedBytes.length], unsignedBytes) : unsignedBytes;
    }
}
