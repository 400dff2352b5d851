/*
 * Holds resource ids as public, non-final static int fields: first numeric ids under the 0x7F11
 * prefix, then plurals and drawable ids copied from R.
 */
package app.resources;

// Resource ids, each named after its hexadecimal value.
public final class ResourceIdsTertiary {
    /**
     * 2131820544 is 0x7F110000, and each following field's value matches the low hex digits of its
     * name.
     */
    public static int id7f110000 = 2131820544;
    public static int id7f110001 = 2131820545;
    public static int id7f110002 = 2131820546;
    public static int id7f110003 = 2131820547;
    public static int id7f110004 = 2131820548;
    /**
     * The sequence goes from 2131820548 to 2131820550, leaving 0x7F110005 without a field.
     */
    public static int id7f110006 = 2131820550;
    public static int id7f110007 = 2131820551;
    public static int id7f110008 = 2131820552;
    public static int id7f110009 = 2131820553;
    public static int id7f11000a = 2131820554;
    public static int id7f11000b = 2131820555;

    /**
     * Values come from R.plurals and R.drawable when the class is initialized, with plurals and
     * drawable fields mixed together in alphabetical order of name.
     */
    public static int credit_card_action = R.plurals.credit_card_action;
    public static int credit_card_details_icon = R.drawable.credit_card_details_icon;
    public static int credit_card_limit_icon = R.drawable.credit_card_limit_icon;
    public static int failedTransactionsCount = R.plurals.failedTransactionsCount;
    public static int g = R.plurals.g;
    public static int overdraft_action = R.plurals.overdraft_action;
    public static int overdraft_details_icon = R.drawable.overdraft_details_icon;
    public static int overdraft_limit_icon = R.drawable.overdraft_limit_icon;
    public static int responders_count = R.plurals.responders_count;
    public static int scheduledCount = R.plurals.scheduledCount;
}
