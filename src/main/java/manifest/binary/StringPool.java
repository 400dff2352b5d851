/*
 * Looks up strings by index, using the offset table that follows the chunk header and the string
 * data laid out right after that table.
 */
package manifest.binary;

public class StringPool extends PoolHeader {

    /**
     * These initializers run after the Chunk constructor, so the shared data is already set. With
     * a body at 28 and 3 strings, the string data starts at 40.
     */
    int stringCount = readInt(getStringCountOffset());
    int offsetsStart = getDataOffset();
    int stringDataStart = offsetsStart + stringCount * 4;

    public StringPool(byte data[], int offset) {
        super(data, offset);
    }

    public String getString(int index) {
        if (index < 0 || index >= stringCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "invalid string index value: "
                            + index
                            + ", string count is "
                            + stringCount);
        }
        // Each table entry is an offset relative to the string data, so an entry of 20 is read at
        // stringDataStart + 20.
        int relativeOffset = readInt(offsetsStart + (index << 2));
        int offset = stringDataStart + relativeOffset;
        return ByteReader.readString(getData(), offset);
    }
}
