/*
 * Fourteen public static int fields, not final, so a runtime change to one is seen by every reader
 * and no reader gets the value inlined.
 */
package app.resources4;

public final class IntegerIds {
    public static int integera = 2131230960;
    public static int integerb = 2131231043;
    public static int integerc = 2131231061;
    public static int integerd = 2131231774;
    public static int integere = 2131231810;
    public static int integerf = 2131231812;
    public static int integerg = 2131231820;
    public static int integerh = 2131231821;
    public static int integeri = 2131231822;
    public static int integerj = 2131231831;
    public static int integerk = 2131231832;
    public static int integerl = 2131231834;
    public static int integerm = 2131231840;
    public static int integern = 2131231858;
}
