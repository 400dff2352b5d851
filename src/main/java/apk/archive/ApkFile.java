package apk.archive;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

/**
 * A ZIP archive (an APK, a definitions file) read from its central directory. Unlike
 * java.util.zip it keeps every entry of a repeated name, and it notes the two header
 * inconsistencies that the "master key" attacks on APK signing rest on: a local file name of
 * another length than the central one (#9950697) and a local extra field whose length has the
 * sign bit set (#9695860).
 */
public class ApkFile implements Closeable {
    private static final int END_SIGNATURE = 0x06054b50;
    private static final int CENTRAL_SIGNATURE = 0x02014b50;
    private static final int LOCAL_SIGNATURE = 0x04034b50;

    private final File file;
    private final RandomAccessFile raf;
    private final Map<String, ApkEntry> entries = new LinkedHashMap<String, ApkEntry>();
    private IOException masterKeyFirst;
    private IOException masterKeySecond;

    public ApkFile(String path) throws IOException {
        this(new File(path));
    }

    public ApkFile(File file) throws IOException {
        this.file = file;
        this.raf = new RandomAccessFile(file, "r");
        try {
            readCentralDirectory();
        } catch (IOException e) {
            raf.close();
            throw e;
        }
    }

    private void readCentralDirectory() throws IOException {
        long length = raf.length();
        long scanStart = Math.max(0, length - 22 - 0xffff);
        long end = -1;
        for (long pos = length - 22; pos >= scanStart; pos--) {
            raf.seek(pos);
            if (readInt() == END_SIGNATURE) {
                end = pos;
                break;
            }
        }
        if (end < 0) {
            throw new ZipException("Not a ZIP archive: " + file.getName());
        }
        raf.seek(end + 10);
        int count = readShort();
        raf.seek(end + 16);
        long offset = readInt() & 0xffffffffL;
        raf.seek(offset);
        byte[] header = new byte[46];
        for (int i = 0; i < count; i++) {
            raf.readFully(header);
            if (le32(header, 0) != CENTRAL_SIGNATURE) {
                throw new ZipException("Bad central directory entry " + i + " in " + file.getName());
            }
            int nameLength = le16(header, 28);
            byte[] name = new byte[nameLength];
            raf.readFully(name);
            raf.skipBytes(le16(header, 30) + le16(header, 32));
            ApkEntry entry = new ApkEntry(new String(name, StandardCharsets.UTF_8), le16(header, 10),
                    le32(header, 12) & 0xffffffffL, le32(header, 16) & 0xffffffffL,
                    le32(header, 20) & 0xffffffffL, le32(header, 24) & 0xffffffffL,
                    le32(header, 42) & 0xffffffffL);
            ApkEntry first = entries.get(entry.name);
            if (first == null) {
                entries.put(entry.name, entry);
            } else {
                while (first.nextDuplicate != null) {
                    first = first.nextDuplicate;
                }
                first.nextDuplicate = entry;
            }
        }
        for (ApkEntry head : entries.values()) {
            for (ApkEntry entry = head; entry != null; entry = entry.nextDuplicate) {
                checkLocalHeader(entry);
            }
        }
    }

    private void checkLocalHeader(ApkEntry entry) throws IOException {
        byte[] local = readLocalHeader(entry);
        int nameLength = le16(local, 26);
        int extraLength = (short) le16(local, 28);
        if (nameLength != entry.name.getBytes(StandardCharsets.UTF_8).length && masterKeyFirst == null) {
            masterKeyFirst = new ZipException("Local name length of " + entry.name + " differs from the central one");
        }
        if (extraLength < 0 && masterKeySecond == null) {
            masterKeySecond = new ZipException("Negative local extra field length in " + entry.name);
        }
    }

    private byte[] readLocalHeader(ApkEntry entry) throws IOException {
        byte[] local = new byte[30];
        raf.seek(entry.localHeaderOffset);
        raf.readFully(local);
        if (le32(local, 0) != LOCAL_SIGNATURE) {
            throw new ZipException("Bad local header of " + entry.name);
        }
        return local;
    }

    /** The first entry of this name, or null. */
    public ApkEntry getEntry(String name) {
        return entries.get(name);
    }

    /** The first entry of each name, in directory order. */
    public Enumeration<ApkEntry> entries() {
        return Collections.enumeration(new ArrayList<ApkEntry>(entries.values()));
    }

    /** Like {@link #entries()}, for names with this prefix and suffix. */
    public Enumeration<ApkEntry> getEntries(String prefix, String suffix) {
        List<ApkEntry> matching = new ArrayList<ApkEntry>();
        for (ApkEntry entry : entries.values()) {
            if (entry.name.startsWith(prefix) && entry.name.endsWith(suffix)) {
                matching.add(entry);
            }
        }
        return Collections.enumeration(matching);
    }

    /** The entry's uncompressed content; the whole of it is read at once. */
    public synchronized InputStream getInputStream(ApkEntry entry) throws IOException {
        byte[] local = readLocalHeader(entry);
        raf.seek(entry.localHeaderOffset + 30 + le16(local, 26) + le16(local, 28));
        if (entry.compressedSize > Integer.MAX_VALUE) {
            throw new ZipException("Entry too big: " + entry.name);
        }
        byte[] data = new byte[(int) entry.compressedSize];
        raf.readFully(data);
        InputStream in = new ByteArrayInputStream(data);
        if (entry.method == 0) {
            return in;
        }
        if (entry.method != 8) {
            throw new ZipException("Unsupported compression method " + entry.method + " of " + entry.name);
        }
        return new InflaterInputStream(in, new Inflater(true));
    }

    /** The finding of a local file name whose length differs from the central one (#9950697). */
    public IOException getMasterKeyFirst() {
        return masterKeyFirst;
    }

    /** The finding of a local extra field length with the sign bit set (#9695860). */
    public IOException getMasterKeySecond() {
        return masterKeySecond;
    }

    /** Whether an entry of this name takes part in the APK's signature. */
    public boolean isSignatureEntry(String entryName) {
        return true;
    }

    public String getName() {
        return file.getName();
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }

    @Override
    public void close() throws IOException {
        raf.close();
    }

    @Override
    public String toString() {
        return file.getAbsolutePath();
    }

    private int readInt() throws IOException {
        byte[] b = new byte[4];
        raf.readFully(b);
        return le32(b, 0);
    }

    private int readShort() throws IOException {
        byte[] b = new byte[2];
        raf.readFully(b);
        return le16(b, 0);
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    private static int le32(byte[] b, int off) {
        return le16(b, off) | le16(b, off + 2) << 16;
    }
}
