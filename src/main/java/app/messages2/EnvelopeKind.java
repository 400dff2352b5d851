package app.messages2;

import app.briravia.Internal;

/**
 * Kind field of the message that holds it. Only UNKNOWN is named by the code; any other number
 * is treated as not recognised.
 */
public enum EnvelopeKind implements Internal.EnumLite {
    UNKNOWN(0);

    private final int value;

    EnvelopeKind(int value) {
        this.value = value;
    }

    public static EnvelopeKind forNumber(int number) {
        return number == 0 ? UNKNOWN : null;
    }

    @Override
    public int getNumber() {
        return this.value;
    }
}
