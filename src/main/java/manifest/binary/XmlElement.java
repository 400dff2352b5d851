/*
 * A start-element node that resolves its name through the string pool and decodes its attribute
 * records on demand. getAttributes builds the Attribute2 objects once and returns the same cached
 * list on later calls.
 */
package manifest.binary;

import app.logging.Logger2;
import java.util.ArrayList;
import java.util.List;

public class XmlElement extends XmlNode {

    private List attributes;
    private StringPool stringPool;
    private ResourceMap resourceMap;
    private String name;

    public XmlElement(byte data[], int offset, StringPool stringPool, ResourceMap resourceMap) {
        super(data, offset);

        this.stringPool = stringPool;
        this.resourceMap = resourceMap;

        // The name index is the second int of the body, and an index outside the pool throws.
        int nameStrRef = readInt(getDataOffset() + 4);
        name = this.stringPool.getString(nameStrRef);
        // A non-empty placeholder replaces a null or empty name.
        if (name == null || name.length() == 0) {
            name = "null_element_name";
        }
    }

    public List getAttributes() {
        if (attributes != null) {
            return attributes;
        }

        attributes = new ArrayList();
        Logger2.info("offset is " + getOffset() + ", data offset is " + getDataOffset() + ", headerSize is " + getHeaderSize() + ", numberOfAttrsOffset is " + (getOffset() + 28) + ", attributesOffset is " + (getOffset() + 36));

        // The count and the first 20-byte record sit at fixed offsets 28 and 36 from the chunk
        // start, not derived from headerSize. Three attributes occupy offsets 36, 56 and 76.
        int numberOfAttrsOffset = getOffset() + 28;
        int numberOfAttrs = readShort(numberOfAttrsOffset);
        int attributesOffset = getOffset() + 36;

        for (int i = 0; i < numberOfAttrs; i++) {
            int attrOffset = attributesOffset + i * 20;
            Attribute2 attr = new Attribute2(getData(), attrOffset, stringPool, resourceMap);
            attributes.add(attr);
        }
        return attributes;
    }

    public String getName() {
        return name;
    }

}
