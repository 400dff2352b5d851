package manifest.binary;

import java.nio.charset.StandardCharsets;

/**
 * Little-endian reads from the bytes of a binary XML file.
 */
final class ByteReader {

    private ByteReader() {
    }

    static int readShort(byte[] data, int position) {
        return (data[position] & 0xff) | (data[position + 1] & 0xff) << 8;
    }

    static int readInt(byte[] data, int position) {
        return readShort(data, position) | readShort(data, position + 2) << 16;
    }

    /**
     * Reads a string-pool string: its length in UTF-16 units (one unit, or two when the high bit
     * of the first is set), then the units.
     */
    static String readString(byte[] data, int position) {
        int length = readShort(data, position);
        position += 2;
        if ((length & 0x8000) != 0) {
            length = (length & 0x7fff) << 16 | readShort(data, position);
            position += 2;
        }
        return new String(data, position, length * 2, StandardCharsets.UTF_16LE);
    }

    /** The data type byte of a typed value's header word (size, reserved byte, type). */
    static int typeOf(int valueHeader) {
        return valueHeader >>> 24;
    }
}
