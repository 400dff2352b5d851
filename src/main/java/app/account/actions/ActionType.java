package app.account.actions;

import oe.a_2;
import oe.b_2;

/**
 * Unlike the enums in app.account.enums, these constants carry no JsonName.
 */
public enum ActionType {

    SHARE,
    PAY,
    ALERT,
    SCHEDULED,
    INFO,
    MY_PAYID;

    private static final a_2 entries = b_2.a(values());

}
