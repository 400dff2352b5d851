package apk.submit;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading a resources.arsc forward only: its chunk types and the bounds of its counts and
 * offsets are checked against the entry's size, and ArscByteReader reads little-endian values
 * through a buffer that refills as the position moves past its end.
 */
final class ArscReader {
    private ArscReader() {
    }

    static void checkType(int type, int expected) throws IOException {
        if (type != expected) {
            throw new IOException("Unexpected chunk type " + type + ", expected " + expected);
        }
    }

    static void checkBounds(long value, long size) throws IOException {
        if (value < 0 || value > size) {
            throw new IOException("Value " + value + " out of bounds of " + size + " bytes");
        }
    }

    static int[] newOffsetArray(int count) {
        return new int[count];
    }

    /**
     * buffer holds the bytes from bufferOffset of the entry up to limit; position is the next
     * byte, and may be moved past limit to skip forward.
     */
    static final class ArscByteReader {
        private final InputStream in;
        final byte[] buffer = new byte[8192];
        int position;
        int limit;
        long bufferOffset;

        ArscByteReader(InputStream in) {
            this.in = in;
        }

        /** Moves the buffer on to the bytes at position; the end of the entry is an EOFException. */
        void fill() throws IOException {
            this.bufferOffset += this.limit;
            this.position -= this.limit;
            this.limit = 0;
            int n = this.in.read(this.buffer);
            if (n <= 0) {
                throw new EOFException("End of resources.arsc");
            }
            this.limit = n;
        }

        private int readByte() throws IOException {
            while (this.position >= this.limit) {
                fill();
            }
            return this.buffer[this.position++] & 0xff;
        }

        int readShort() throws IOException {
            return readByte() | readByte() << 8;
        }

        int readInt() throws IOException {
            return readShort() | readShort() << 16;
        }

        /** A UTF-8 string pool length: one byte, or two when the first has its high bit set. */
        int readLength() throws IOException {
            int length = readByte();
            if ((length & 0x80) != 0) {
                length = (length & 0x7f) << 8 | readByte();
            }
            return length;
        }
    }
}
