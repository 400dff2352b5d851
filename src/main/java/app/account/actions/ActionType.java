package app.account.actions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Unlike the enums in app.account.enums, these constants carry no SerializedName.
 */
public enum ActionType {

    SHARE,
    PAY,
    ALERT,
    SCHEDULED,
    INFO,
    MY_PAYID;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
