/*
 * Eight mutable public static int fields; nothing ties a name to its value beyond its initializer.
 */
package app.resources4;

public final class DrawableIds {
    public static int drawablea = 2130837529;
    public static int drawableb = 2130837530;
    public static int drawablec = 2130837531;
    public static int drawabled = 2130837532;
    public static int drawablee = 2130837534;
    public static int drawablef = 2130837535;
    public static int drawableg = 2130837536;
    public static int drawableh = 2130837537;
}
