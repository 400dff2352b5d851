/*
 * Writes and reads 32- and 64-bit integers in big-endian byte order at a given offset in a byte
 * array. The long methods split the value into high and low ints and pass them to the int methods,
 * high half first. While FeatureFlags.enabled is set, each readInt call flips the shared static
 * toggle.
 */
package app.codec;

import app.flags.FeatureFlags;

public abstract class BigEndianCodec
{
    public static boolean toggle = false;

    public static int readInt(byte[] bytes, int offset) {
        boolean previous = toggle;
        // Only the top byte is left unmasked, so its sign carries into the result: bytes FF 00 00
        // 01 give 0xFF000001, which is -16777215.
        int value = (bytes[offset] << 24) | ((bytes[(offset + 1)] & 0xff) << 16);
        int partial = value | ((bytes[(offset + 2)] & 0xff) << 8);
        value = partial | (bytes[(offset + 3)] & 0xff);

        if (FeatureFlags.enabled) {
            toggle = !previous;
        }

        return value;
    }

    public static void writeInt(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte)(value >>> 24);
        bytes[(offset + 1)] = (byte)(value >>> 16);
        bytes[(offset + 2)] = (byte)(value >>> 8);
        bytes[(offset + 3)] = (byte)value;
    }

    public static void writeLong(long value, byte[] bytes, int offset) {
        int high = (int)(value >>> 32);
        writeInt(high, bytes, offset);

        int lowOffset;
        int low = (int)value;
        lowOffset = offset + 4;
        writeInt(low, bytes, lowOffset);
    }

    public static long readLong(byte[] bytes, int offset) {
        long high = BigEndianCodec.readInt(bytes, offset) & 0xffffffffL;
        int lowOffset = offset + 4;
        long low = BigEndianCodec.readInt(bytes, lowOffset);
        // Masking the low half stops its sign bits from overwriting the high half.
        return (high << 32) | (low & 0xffffffffL);
    }
}
