/*
 * Decodes one 20-byte attribute record of a binary XML element into a display name, a resource id
 * and a string value. Four ints in the record give the name index, the raw string index, a type
 * word and the typed data, read at offsets 4, 8, 12 and 16. The string pool and resource map must
 * already be built, because the constructor looks up the name and the id in them.
 */
package manifest.binary;

import app.logging.Logger2;

public class Attribute2 {

    private String name;
    private String value;
    private int resourceId;

    public Attribute2(byte data[], int offset, StringPool stringPool, ResourceMap resourceMap) {
        int attrNameStrRef = ByteReader.readInt(data, offset + 4);
        int attrRawValueRef = ByteReader.readInt(data, offset + 8);
        int attrResId = ByteReader.readInt(data, offset + 12);
        int parsedValue = ByteReader.readInt(data, offset + 16);

        Logger2.info(", attrNameStrRef == 0x" + Integer.toHexString(attrNameStrRef)
                + ", attrRawValueRef == 0x" + Integer.toHexString(attrRawValueRef)
                + ", attrResId = 0x" + Integer.toHexString(attrResId)
                + ", parsedValue = 0x" + Integer.toHexString(parsedValue));

        // The name's string index is also the index into the resource map. An index past the map's
        // end comes back unchanged, so name index 40 with a 10-entry map gives resourceId 40.
        resourceId = resourceMap.getResourceId(attrNameStrRef);
        name = stringPool.getString(attrNameStrRef);
        name += "(0x" + Integer.toHexString(resourceId) + ")";
        value = "";

        // A raw index of -1 means there is no raw string, so the value is decoded from the typed
        // data instead.
        if (attrRawValueRef != -1) {
            value = stringPool.getString(attrRawValueRef);
        } else {
            ValueType attrType = ValueType.fromValue(ByteReader.typeOf(attrResId));
            Logger2.info("type is " + attrType.toString() + "(0x" + Integer.toHexString(attrType.getValue()) + ")" + ", paredValue is 0x" + Integer.toHexString(parsedValue));

            switch (attrType) {
                case TYPE_INT_DEC:
                case TYPE_INT_HEX:
                    // Hex values are also written in decimal, so 0x1F becomes "31" and later
                    // Integer.parseInt calls accept it.
                    value = Integer.toString(parsedValue);
                    break;

                case TYPE_REFERENCE:
                    value = ("@0x" + Integer.toHexString(parsedValue));
                    Logger2.info("this is a reference into another resource table, resid is of format 0xpptteeee: " + value);
                    break;

                case TYPE_STRING:
                    // Here the typed data is a string pool index, and an index out of range throws
                    // ArrayIndexOutOfBoundsException.
                    value = stringPool.getString(parsedValue);
                    break;

                case TYPE_INT_BOOLEAN:
                    // Any nonzero value gives "true"; zero gives "false".
                    value = (parsedValue != 0 ? Boolean.TRUE : Boolean.FALSE).toString();
                    break;

                default:
                    // The value stays empty, and ManifestParser.parseElement skips attributes
                    // whose value is empty.
                    Logger2.error("ingored typed value, type " + attrType.toString() + ", parsed value " + parsedValue);
                    break;
            }
            Logger2.info("attrResId is 0x" + Integer.toHexString(attrResId) + ", type is " + attrType.toString() + ", parsed attrValue is " + value);
        }
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getValue() {
        return value;
    }
}
