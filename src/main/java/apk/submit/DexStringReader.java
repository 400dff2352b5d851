package apk.submit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the string table of a classes.dex (the count and offset of its string ids at bytes 56
 * and 60 of the header; each string's data is its UTF-16 length as ULEB128, then its MUTF-8 bytes
 * up to a zero byte) and feeds every string to a scanner.
 */
final class DexStringReader {
    private DexStringReader() {
    }

    static void scan(InputStream in, StringScanner scanner) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        byte[] dex = out.toByteArray();
        if (dex.length < 0x70) {
            throw new IOException("dex file shorter than its header");
        }
        int count = readInt(dex, 56);
        int idsOffset = readInt(dex, 60);
        for (int i = 0; i < count; i++) {
            int idOffset = idsOffset + i * 4;
            if (idOffset < 0 || idOffset + 4 > dex.length) {
                scanner.incomplete = true;
                return;
            }
            int position = readInt(dex, idOffset);
            // the ULEB128 length: bytes with the high bit set go on
            while (position >= 0 && position < dex.length && (dex[position] & 0x80) != 0) {
                position++;
            }
            position++;
            if (position <= 0 || position >= dex.length) {
                scanner.incomplete = true;
                continue;
            }
            scanner.beginString();
            boolean accepted = true;
            for (; position < dex.length && dex[position] != 0; position++) {
                if (!scanner.addByte(dex[position])) {
                    accepted = false;
                    break;
                }
            }
            if (accepted) {
                scanner.endString();
            }
        }
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }
}
