package app.messages;

import app.briravia.Internal;

/**
 * Kind field of the message that holds it: the reputation server's result code, read by
 * ReputationResponse through ServerResultCode's numbers. Any other number is not recognised.
 */
public enum ItemType implements Internal.EnumLite {
    UNKNOWN(0), SUCCESS(1), AUTHENTICATION_FAILURE(2), INVALID_REQUEST(3), SERVER_ERROR(4), PRODUCT_NOT_REGISTERED(5);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public static ItemType forNumber(int number) {
        for (ItemType type : values()) {
            if (type.value == number) return type;
        }
        return null;
    }

    @Override
    public int getNumber() {
        return this.value;
    }
}
