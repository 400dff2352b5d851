package resources.ids;

public final class DrawableIds {
    /**
     * These fields are not final, so each use reads the current value instead of an inlined
     * constant.
     */
    public static int iconA = 0x7f0700ad;
    public static int iconB = 0x7f0700ae;
    public static int iconC = 0x7f0700af;
    public static int iconD = 0x7f0700c1;
    public static int iconE = 0x7f0700c2;
    public static int iconF = 0x7f0700c3;
}
