/*
 * Three public static int fields, rawa to rawc, none of them final.
 */
package app.resources4;

public final class RawIds {
    public static int rawa = 2131427331;
    public static int rawb = 2131427469;
    public static int rawc = 2131427493;
}
