package app.briravia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Immutable sequence of bytes, the value of a bytes or string field.
 */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;
    private volatile int hash = 0;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int size) {
        return new ByteString(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public static ByteString copyFrom(byte[] bytes) {
        return copyFrom(bytes, 0, bytes.length);
    }

    public static ByteString copyFrom(String text, String charsetName) throws UnsupportedEncodingException {
        return new ByteString(text.getBytes(charsetName));
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte byteAt(int index) {
        return this.bytes[index];
    }

    public int size() {
        return this.bytes.length;
    }

    public boolean isEmpty() {
        return this.bytes.length == 0;
    }

    public byte[] toByteArray() {
        return this.bytes.clone();
    }

    public void copyTo(byte[] target, int offset) {
        System.arraycopy(this.bytes, 0, target, offset, this.bytes.length);
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(this.bytes);
    }

    public String toString(String charsetName) throws UnsupportedEncodingException {
        return new String(this.bytes, charsetName);
    }

    public String toStringUtf8() {
        return new String(this.bytes, StandardCharsets.UTF_8);
    }

    /**
     * True when the bytes are well-formed UTF-8, so decoding and encoding again gives them back.
     */
    public boolean isValidUtf8() {
        return Arrays.equals(copyFromUtf8(toStringUtf8()).bytes, this.bytes);
    }

    public InputStream newInput() {
        return new ByteArrayInputStream(this.bytes);
    }

    public CodedInputStream newCodedInput() {
        return CodedInputStream.newInstance(this.bytes);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(this.bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        int h = this.hash;
        if (h == 0) {
            h = Arrays.hashCode(this.bytes);
            h = h == 0 ? 1 : h;
            this.hash = h;
        }
        return h;
    }

    @Override
    public String toString() {
        return String.format("<ByteString@%s size=%d>", Integer.toHexString(System.identityHashCode(this)), size());
    }
}
