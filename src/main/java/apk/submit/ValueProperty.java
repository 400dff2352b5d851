/*
 * Base Property holding a kind value, an int returned by getSize and an optional Integer returned
 * by getInteger; subclasses supply getWeight.
 */
package apk.submit;

public abstract class ValueProperty implements Property {
    /**
     * Passed in as len, but the evaluators read it as a definition index.
     */
    private final int id;
    final Object value;
    private final Integer extra;

    /**
     * Leaves getInteger returning null.
     */
    public ValueProperty(Object value, int len) {
        this(value, len, null);
    }

    @Override
    public final int getSize() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        ValueProperty property = (ValueProperty)other;
        // Values are compared by reference, which for enum constants is the same as equality;
        // extra takes no part in equals or hashCode.
        if (this.value != property.value) {
            return false;
        }
        if (this.id != property.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (valueHash + 31) * 31 + id, so objects that are equal also hash alike.
        return ((this.value == null ? 0 : this.value.hashCode()) + 31) * 31 + this.id;
    }

    public ValueProperty(Object value, int len, Integer extra) {
        this.value = value;
        this.id = len;
        this.extra = extra;
    }

    @Override
    public final Integer getInteger() {
        return this.extra;
    }

    @Override
    public final Object getRaw() {
        return this.value;
    }
}
