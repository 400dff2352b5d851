/*
 * Holds resource ids as public static int fields in two groups: ids written as decimal literals,
 * then menu ids copied from R.menu. There are no methods; other code reads the fields directly,
 * and because none of the fields is final, any code can also reassign them.
 */
package app.resources;

// Resource ids, each named after its hexadecimal value.
public final class ResourceIdsSecondary {
    /**
     * Each literal equals the hex in its name: 0x7F0F0000 is 0x7F000000 (2130706432) plus 0x0F0000
     * (983040), giving 2131689472, and each later field's value tracks the low hex digits of its
     * name.
     */
    public static int id7f0f0000 = 2131689472;
    public static int id7f0f0001 = 2131689473;
    public static int id7f0f0002 = 2131689474;
    public static int id7f0f0003 = 2131689475;
    public static int id7f0f0004 = 2131689476;
    public static int id7f0f0005 = 2131689477;
    public static int id7f0f0006 = 2131689478;
    public static int id7f0f0007 = 2131689479;
    public static int id7f0f0008 = 2131689480;
    public static int id7f0f0009 = 2131689481;
    /**
     * The literals jump from 2131689481 to 2131689483, so no field here holds 0x7F0F000A.
     */
    public static int id7f0f000b = 2131689483;
    public static int id7f0f000c = 2131689484;
    public static int id7f0f000d = 2131689485;
    public static int id7f0f000e = 2131689486;
    public static int id7f0f000f = 2131689487;
    public static int id7f0f0010 = 2131689488;
    public static int id7f0f0011 = 2131689489;
    public static int id7f0f0012 = 2131689490;
    public static int id7f0f0013 = 2131689491;
    public static int id7f0f0015 = 2131689493;
    public static int id7f0f0016 = 2131689494;
    public static int id7f0f0017 = 2131689495;
    public static int id7f0f0018 = 2131689496;
    public static int id7f0f0019 = 2131689497;
    public static int id7f0f001a = 2131689498;
    public static int id7f0f001b = 2131689499;
    public static int id7f0f001c = 2131689500;

    /**
     * These fields get their values from R.menu when the class is initialized instead of from
     * literals, and they keep R.menu's names in alphabetical order.
     */
    public static int c = R.menu.c;
    public static int fenteTixMenu = R.menu.fenteTixMenu;
    public static int interest_and_tax = R.menu.interest_and_tax;
    public static int locate_us_menu = R.menu.locate_us_menu;
    public static int manageRenvoVexMenu = R.menu.manageRenvoVexMenu;
    public static int menu_dashboard_shortcuts = R.menu.menu_dashboard_shortcuts;
    public static int menu_m2s_transfer_request_details = R.menu.menu_m2s_transfer_request_details;
    public static int payIdConfirmationMenu = R.menu.payIdConfirmationMenu;
    public static int searchMenu = R.menu.searchMenu;
    public static int transferRequestsMenu = R.menu.transferRequestsMenu;
}
