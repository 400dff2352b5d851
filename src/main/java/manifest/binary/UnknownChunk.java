/*
 * A chunk with no fields of its own, used to read and skip a chunk's size.
 */
package manifest.binary;

public class UnknownChunk extends Chunk {

    public UnknownChunk(byte data[], int offset) {
        super(data, offset);
    }

}
