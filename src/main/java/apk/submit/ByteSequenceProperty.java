/*
 * A ValueProperty keyed by ByteSequenceType whose weight is fixed at 30 for BYTE_SEQUENCE; any
 * other value makes getWeight throw IllegalArgumentException.
 */
package apk.submit;

import app.definitions.ByteSequenceType;

public final class ByteSequenceProperty extends ValueProperty {
    public ByteSequenceProperty(ByteSequenceType byteSequenceType, int len) {
        super(byteSequenceType, len);
    }

    @Override
    public final int getWeight() {
        ByteSequenceType byteSequenceType = (ByteSequenceType) this.value;
        switch (byteSequenceType) {
            case BYTE_SEQUENCE:
                return 30;
            default:
                throw new IllegalArgumentException("Invalid property value: " + this.value);
        }
    }
}
