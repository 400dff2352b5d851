package manifest.binary;

/**
 * Each value must stay unique, because fromValue returns the first match.
 */
public enum ChunkType {

    RES_NULL_TYPE(0),
    RES_STRING_POOL_TYPE(1),
    RES_TABLE_TYPE(2),
    RES_XML_TYPE(3),

    // Chunk types in RES_XML_TYPE
    RES_XML_START_NAMESPACE_TYPE(0x100),
    RES_XML_END_NAMESPACE_TYPE(0x101),
    RES_XML_START_ELEMENT_TYPE(0x102),
    RES_XML_END_ELEMENT_TYPE(0x103),
    RES_XML_CDATA_TYPE(0x104),
    RES_XML_LAST_CHUNK_TYPE(0x17f),
    // This contains a uint32_t array mapping strings in the string
    // pool back to resource identifiers.
    RES_XML_RESOURCE_MAP_TYPE(0x180),

    // Chunk types in RES_TABLE_TYPE
    RES_TABLE_PACKAGE_TYPE(0x200),
    RES_TABLE_TYPE_TYPE(0x201),
    RES_TABLE_TYPE_SPEC_TYPE(0x202);

    private int value;

    ChunkType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Performs a linear scan over the enum values. An unlisted value throws
     * IllegalArgumentException, which aborts the whole manifest parse.
     */
    public static ChunkType fromValue(int value) {
        for (ChunkType c : ChunkType.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }

        throw new IllegalArgumentException("Invalid ChunkType value: " + value);
    }
}
