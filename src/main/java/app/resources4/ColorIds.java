/*
 * Sixteen public static int fields. Because none is final, none is a compile-time constant, so
 * none can serve as a switch case label or an annotation value.
 */
package app.resources4;

public final class ColorIds {
    /**
     * Each value is set only by its initializer here, and any class can overwrite it later.
     */
    public static int colora = 2131099831;
    public static int colorb = 2131099859;
    public static int colorc = 2131099863;
    public static int colord = 2131099864;
    public static int colore = 2131099865;
    public static int colorf = 2131099866;
    public static int colorg = 2131100513;
    public static int colorh = 2131100514;
    public static int colori = 2131100515;
    public static int colorj = 2131100516;
    public static int colork = 2131100517;
    public static int colorl = 2131100522;
    public static int colorm = 2131100551;
    public static int colorn = 2131100578;
    public static int coloro = 2131100579;
    public static int colorp = 2131100582;
}
