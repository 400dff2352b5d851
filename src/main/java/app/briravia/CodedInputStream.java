package app.briravia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads protocol buffer wire format from a byte array.
 */
public final class CodedInputStream {
    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag = 0;

    private CodedInputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedInputStream newInstance(byte[] buf) {
        return newInstance(buf, 0, buf.length);
    }

    public static CodedInputStream newInstance(byte[] buf, int off, int len) {
        return new CodedInputStream(buf, off, len);
    }

    /**
     * Reads the stream to its end first; the messages here are small.
     */
    public static CodedInputStream newInstance(InputStream input) {
        try {
            return newInstance(readAll(input));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = input.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Returns 0 at the end of the input (or of the current limit).
     */
    public int readTag() throws IOException {
        if (isAtEnd()) {
            this.lastTag = 0;
            return 0;
        }
        this.lastTag = readRawVarint32();
        if (WireFormat.getTagFieldNumber(this.lastTag) == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        return this.lastTag;
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        if (this.lastTag != value) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
    }

    /**
     * Skips one field; returns false for an end-group tag.
     */
    public boolean skipField(int tag) throws IOException {
        switch (WireFormat.getTagWireType(tag)) {
            case WireFormat.WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WireFormat.WIRETYPE_FIXED64:
                readRawLittleEndian64();
                return true;
            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WireFormat.WIRETYPE_START_GROUP:
                skipMessage();
                checkLastTagWas(WireFormat.makeTag(WireFormat.getTagFieldNumber(tag), WireFormat.WIRETYPE_END_GROUP));
                return true;
            case WireFormat.WIRETYPE_END_GROUP:
                return false;
            case WireFormat.WIRETYPE_FIXED32:
                readRawLittleEndian32();
                return true;
            default:
                throw InvalidProtocolBufferException.invalidWireType();
        }
    }

    public void skipMessage() throws IOException {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public long readUInt64() throws IOException {
        return readRawVarint64();
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public long readFixed64() throws IOException {
        return readRawLittleEndian64();
    }

    public int readFixed32() throws IOException {
        return readRawLittleEndian32();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        checkSize(size);
        String text = new String(this.buffer, this.pos, size, StandardCharsets.UTF_8);
        this.pos += size;
        return text;
    }

    public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite extensionRegistry) throws IOException {
        int oldLimit = pushLimit(readRawVarint32());
        builder.mergeFrom(this, extensionRegistry);
        checkLastTagWas(0);
        popLimit(oldLimit);
    }

    public <T> T readMessage(Parser<T> parser, ExtensionRegistryLite extensionRegistry) throws IOException {
        int oldLimit = pushLimit(readRawVarint32());
        T result = parser.parsePartialFrom(this, extensionRegistry);
        checkLastTagWas(0);
        popLimit(oldLimit);
        return result;
    }

    public ByteString readBytes() throws IOException {
        int size = readRawVarint32();
        checkSize(size);
        ByteString result = ByteString.copyFrom(this.buffer, this.pos, size);
        this.pos += size;
        return result;
    }

    public int readUInt32() throws IOException {
        return readRawVarint32();
    }

    public int readEnum() throws IOException {
        return readRawVarint32();
    }

    public int readSFixed32() throws IOException {
        return readRawLittleEndian32();
    }

    public long readSFixed64() throws IOException {
        return readRawLittleEndian64();
    }

    public int readSInt32() throws IOException {
        int n = readRawVarint32();
        return (n >>> 1) ^ -(n & 1);
    }

    public long readSInt64() throws IOException {
        long n = readRawVarint64();
        return (n >>> 1) ^ -(n & 1);
    }

    public int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    /**
     * Reads a varint whose first byte was already read from the stream.
     */
    static int readRawVarint32(int firstByte, InputStream input) throws IOException {
        long result = firstByte & 0x7F;
        int shift = 7;
        int b = firstByte;
        while ((b & 0x80) != 0) {
            if (shift >= 64) {
                throw InvalidProtocolBufferException.malformedVarint();
            }
            b = input.read();
            if (b == -1) {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            result |= (long) (b & 0x7F) << shift;
            shift += 7;
        }
        return (int) result;
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw InvalidProtocolBufferException.malformedVarint();
    }

    public int readRawLittleEndian32() throws IOException {
        return (readRawByte() & 0xFF) | (readRawByte() & 0xFF) << 8 | (readRawByte() & 0xFF) << 16 | (readRawByte() & 0xFF) << 24;
    }

    public long readRawLittleEndian64() throws IOException {
        long low = readRawLittleEndian32() & 0xFFFFFFFFL;
        long high = readRawLittleEndian32() & 0xFFFFFFFFL;
        return low | high << 32;
    }

    public byte readRawByte() throws IOException {
        if (this.pos >= this.limit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return this.buffer[this.pos++];
    }

    public byte[] readRawBytes(int size) throws IOException {
        checkSize(size);
        byte[] result = new byte[size];
        System.arraycopy(this.buffer, this.pos, result, 0, size);
        this.pos += size;
        return result;
    }

    public void skipRawBytes(int size) throws IOException {
        checkSize(size);
        this.pos += size;
    }

    private void checkSize(int size) throws InvalidProtocolBufferException {
        if (size < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        if (size > this.limit - this.pos) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
    }

    /**
     * Limits reading to the next byteLimit bytes; returns the old limit for popLimit.
     */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        checkSize(byteLimit);
        int oldLimit = this.limit;
        this.limit = this.pos + byteLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        this.limit = oldLimit;
    }

    public int getBytesUntilLimit() {
        return this.limit - this.pos;
    }

    public boolean isAtEnd() {
        return this.pos >= this.limit;
    }
}
