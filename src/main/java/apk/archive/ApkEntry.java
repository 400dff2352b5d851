package apk.archive;

/**
 * One entry of an {@link ApkFile} as its central directory lists it. Entries that share a name
 * form a chain in directory order: the first is the one the archive hands out, the others follow
 * through {@link #getNextDuplicate()}.
 */
public class ApkEntry {
    final String name;
    final int method;
    final long dosTime;
    final long crc;
    final long compressedSize;
    final long size;
    final long localHeaderOffset;
    ApkEntry nextDuplicate;

    ApkEntry(String name, int method, long dosTime, long crc, long compressedSize, long size, long localHeaderOffset) {
        this.name = name;
        this.method = method;
        this.dosTime = dosTime;
        this.crc = crc;
        this.compressedSize = compressedSize;
        this.size = size;
        this.localHeaderOffset = localHeaderOffset;
    }

    public String getName() {
        return name;
    }

    /** The uncompressed size in bytes. */
    public long getSize() {
        return size;
    }

    public long getCrc() {
        return crc;
    }

    /** The modification time, in milliseconds, from the entry's MS-DOS date and time. */
    public long getTime() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set((int) ((dosTime >> 25) & 0x7f) + 1980, (int) ((dosTime >> 21) & 0x0f) - 1,
                (int) ((dosTime >> 16) & 0x1f), (int) ((dosTime >> 11) & 0x1f),
                (int) ((dosTime >> 5) & 0x3f), (int) ((dosTime << 1) & 0x3e));
        return c.getTimeInMillis();
    }

    public boolean isDirectory() {
        return name.endsWith("/");
    }

    /** The next entry of the same name, or null. */
    public ApkEntry getNextDuplicate() {
        return nextDuplicate;
    }

    @Override
    public String toString() {
        return name;
    }
}
