/*
 * A chunk for any XML tree node; it adds the int at offset 8, a line number, to its description.
 */
package manifest.binary;

public class XmlNode extends Chunk {

    private int lineNumber;

    public XmlNode(byte data[], int offset) {
        super(data, offset);
        lineNumber = readInt(getOffset() + 8);
    }

    @Override
    public String describe() {
        return super.describe() + ", lineNo #" + lineNumber;
    }
}
