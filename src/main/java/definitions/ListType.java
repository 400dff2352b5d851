package definitions;

/**
 * Type of a definitions file: the code in its header, which its threat batch repeats as the
 * batch version (1 when the batch leaves it out). Response and custom block lists hold entries
 * that allow, where the threat list's entries block.
 */
public enum ListType {
    THREAT_LIST(1),
    RESPONSE_BLOCK_LIST(2),
    CUSTOM_BLOCK_LIST(3);

    private final int code;

    ListType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /** Throws IllegalArgumentException for a code no type has. */
    public static ListType fromCode(int code) {
        for (ListType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown definitions list type: " + code);
    }
}
