package manifest.binary;

/**
 * The data types of a typed attribute value in binary XML.
 */
public enum ValueType {
    TYPE_NULL(0x00),
    TYPE_REFERENCE(0x01),
    TYPE_ATTRIBUTE(0x02),
    TYPE_STRING(0x03),
    TYPE_FLOAT(0x04),
    TYPE_DIMENSION(0x05),
    TYPE_FRACTION(0x06),
    TYPE_INT_DEC(0x10),
    TYPE_INT_HEX(0x11),
    TYPE_INT_BOOLEAN(0x12),
    TYPE_INT_COLOR_ARGB8(0x1c),
    TYPE_INT_COLOR_RGB8(0x1d),
    TYPE_INT_COLOR_ARGB4(0x1e),
    TYPE_INT_COLOR_RGB4(0x1f);

    private final int value;

    ValueType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static ValueType fromValue(int value) {
        for (ValueType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid ValueType value: " + value);
    }
}
