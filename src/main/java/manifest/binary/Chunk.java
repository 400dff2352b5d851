/*
 * Base for the chunks of the binary XML. It reads the common 8-byte header: a short type at offset
 * 0, a short header size at 2 and an int total size at 4. From these it derives the offsets of the
 * body and of the next chunk. Subclasses read their own fields with readShort and readInt from the
 * same shared byte array.
 */
package manifest.binary;

public abstract class Chunk implements ChunkInfo {

    private byte[] data;
    private int offset;
    private ChunkType type;
    private int headerSize;
    private int chunkSize;

    public Chunk(byte data[], int offset) {
        this.data = data;
        this.offset = offset;

        // An unknown type value throws IllegalArgumentException before any size check runs.
        type = ChunkType.fromValue(readShort(offset));
        headerSize = readShort(offset + 2);
        chunkSize = readInt(offset + 4);

        // Both sizes must be at least 8 and the header must fit inside the chunk, so each chunk
        // moves a walker forward by 8 bytes or more.
        if (chunkSize < 8 || headerSize < 8 || headerSize > chunkSize) {
            throw new IllegalArgumentException("Invalid chunk at offset " + offset
                    + ": headerSize = " + headerSize + ", chunkSize = " + chunkSize);
        }
    }

    @Override
    public String describe() {
        return "chunkTag = " +
                type.toString() + "(0x" + Integer.toHexString(type.getValue()) + ")"
                + ", headerSize = 0x" + Integer.toHexString(headerSize) +
                ", chunkSize = 0x" + Integer.toHexString(chunkSize);
    }

    @Override
    public int getEndOffset() {
        return offset + chunkSize;
    }

    /**
     * For offset 100, headerSize 16 and chunkSize 36, the body starts at 116 and is 20 bytes long,
     * and the next chunk begins at 136.
     */
    public int getDataOffset() {
        return offset + headerSize;
    }

    public int getDataSize() {
        return chunkSize - headerSize;
    }

    public int getHeaderSize() {
        return headerSize;
    }

    public int getOffset() {
        return offset;
    }

    public byte[] getData() {
        return data;
    }

    public int readShort(int position) {
        return ByteReader.readShort(getData(), position);
    }

    public int readInt(int position) {
        return ByteReader.readInt(getData(), position);
    }
}
