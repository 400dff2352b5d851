package app.messages;

import app.briravia.Internal;

/**
 * Kind field of the message that holds it. Only UNKNOWN is named by the code; any other number
 * is treated as not recognised.
 */
public enum ItemType implements Internal.EnumLite {
    UNKNOWN(0);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public static ItemType forNumber(int number) {
        return number == 0 ? UNKNOWN : null;
    }

    @Override
    public int getNumber() {
        return this.value;
    }
}
