/*
 * A chunk whose string count is read from the int right after the 8-byte chunk header.
 */
package manifest.binary;

public abstract class PoolHeader extends Chunk {

    public PoolHeader(byte xmlData[], int offset) {
        super(xmlData, offset);
    }

    public int getStringCountOffset() {
        return this.getOffset() + 8;
    }
}
