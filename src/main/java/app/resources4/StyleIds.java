/*
 * Holds 32 public static int fields: six uppercase names from styleA to styleF and 26 lowercase
 * names from stylea to stylez. None is final, so any class can reassign one, and code reading a
 * field always gets its current value rather than an inlined copy.
 */
package app.resources4;

public final class StyleIds {
    public static int styleA = 2131558818;
    public static int styleB = 2131558819;
    public static int styleC = 2131558825;
    public static int styleD = 2131558826;
    public static int styleE = 2131558827;
    public static int styleF = 2131558828;
    /**
     * The lowercase group's values start below styleA, so declaration order is not value order.
     */
    public static int stylea = 2131558647;
    public static int styleb = 2131558648;
    public static int stylec = 2131558651;
    public static int styled = 2131558652;
    public static int stylee = 2131558654;
    public static int stylef = 2131558655;
    public static int styleg = 2131558656;
    public static int styleh = 2131558657;
    public static int stylei = 2131558658;
    public static int stylej = 2131558659;
    public static int stylek = 2131558660;
    public static int stylel = 2131558661;
    public static int stylem = 2131558788;
    public static int stylen = 2131558789;
    public static int styleo = 2131558790;
    public static int stylep = 2131558792;
    public static int styleq = 2131558793;
    public static int styler = 2131558794;
    public static int styles = 2131558803;
    public static int stylet = 2131558804;
    public static int styleu = 2131558805;
    public static int stylev = 2131558807;
    public static int stylew = 2131558809;
    public static int stylex = 2131558812;
    public static int styley = 2131558813;
    public static int stylez = 2131558816;
}
