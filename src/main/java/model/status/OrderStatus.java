package model.status;

import com.google.gson.annotations.SerializedName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * JSON names equal the numeric codes.
 */
public enum OrderStatus {
    @SerializedName("0")
    PENDING(0),

    @SerializedName("1")
    APPROVED(1),

    @SerializedName("2")
    STOPPED(2);

    private static final EnumEntries<OrderStatus> byCode = EnumEntriesFactory.create(values());

    private final int code;

    OrderStatus(int code) {
        this.code = code;
    }

    /**
     * Entries follow declaration order, which matches codes 0 to 2.
     */
    public static EnumEntries<OrderStatus> getByCode() {
        return byCode;
    }
}
