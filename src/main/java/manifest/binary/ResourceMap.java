/*
 * Reads a chunk's body as consecutive 4-byte resource ids, looked up by the same index as the
 * attribute name strings.
 */
package manifest.binary;

import java.util.ArrayList;
import java.util.List;

public class ResourceMap extends Chunk {

    private List ids = new ArrayList();

    public ResourceMap(byte xmlData[], int chunkBegin) {
        super(xmlData, chunkBegin);

        int count = getDataSize() / 4;
        int offset = getDataOffset();

        for (int i = 0; i < count; i++) {
            ids.add(readInt(offset + i * 4));
        }
    }

    /**
     * An index past the list returns the index itself, so a missing entry gives a number rather
     * than an exception.
     */
    public Integer getResourceId(int index) {
        try {
            return (Integer) ids.get(index);
        } catch (IndexOutOfBoundsException e) {
            return index;
        }
    }
}
