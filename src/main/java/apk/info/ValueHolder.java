package apk.info;

/**
 * Immutable holder of an int value.
 */
public class ValueHolder {
    private final int value;

    /**
     * The value cannot change after construction.
     */
    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
