/*
 * Holds 83 public static int fields, each set by its initializer and reassignable from any class
 * because none is final. Names come in an uppercase and a lowercase group. Some names also have a
 * partner ending in 0, but the two values are independent.
 */
package app.resources4;

public final class LayoutIds {
    /**
     * In the uppercase group, only layoutA through layoutE have a matching 0 field.
     */
    public static int layoutA = 2130969035;
    public static int layoutA0 = 2130969915;
    public static int layoutB = 2130969038;
    public static int layoutB0 = 2130969933;
    public static int layoutC = 2130969079;
    public static int layoutC0 = 2130969944;
    public static int layoutD = 2130969113;
    public static int layoutD0 = 2130969992;
    public static int layoutE = 2130969228;
    public static int layoutE0 = 2130969996;
    /**
     * From layoutF through layoutZ there is no 0 partner.
     */
    public static int layoutF = 2130969229;
    public static int layoutG = 2130969370;
    public static int layoutH = 2130969434;
    public static int layoutI = 2130969435;
    public static int layoutJ = 2130969438;
    public static int layoutK = 2130969448;
    public static int layoutL = 2130969449;
    public static int layoutM = 2130969454;
    public static int layoutN = 2130969456;
    public static int layoutO = 2130969459;
    public static int layoutP = 2130969464;
    public static int layoutQ = 2130969466;
    public static int layoutR = 2130969469;
    public static int layoutS = 2130969470;
    public static int layoutT = 2130969550;
    public static int layoutU = 2130969553;
    public static int layoutV = 2130969554;
    public static int layoutW = 2130969556;
    public static int layoutX = 2130969557;
    public static int layoutY = 2130969558;
    public static int layoutZ = 2130969559;
    /**
     * Every lowercase name from layouta to layoutz has a 0 partner, and the lowercase values start
     * below the uppercase ones, so declaration order does not follow value order.
     */
    public static int layouta = 2130968634;
    public static int layouta0 = 2130969560;
    public static int layoutb = 2130968643;
    public static int layoutb0 = 2130969564;
    public static int layoutc = 2130968669;
    public static int layoutc0 = 2130969565;
    public static int layoutd = 2130968702;
    public static int layoutd0 = 2130969566;
    public static int layoute = 2130968705;
    public static int layoute0 = 2130969568;
    public static int layoutf = 2130968706;
    public static int layoutf0 = 2130969569;
    public static int layoutg = 2130968707;
    public static int layoutg0 = 2130969571;
    public static int layouth = 2130968709;
    public static int layouth0 = 2130969572;
    public static int layouti = 2130968770;
    public static int layouti0 = 2130969596;
    public static int layoutj = 2130968785;
    public static int layoutj0 = 2130969597;
    public static int layoutk = 2130968800;
    public static int layoutk0 = 2130969600;
    public static int layoutl = 2130968813;
    public static int layoutl0 = 2130969673;
    public static int layoutm = 2130968843;
    public static int layoutm0 = 2130969779;
    public static int layoutn = 2130968849;
    public static int layoutn0 = 2130969781;
    public static int layouto = 2130968850;
    public static int layouto0 = 2130969808;
    public static int layoutp = 2130968852;
    public static int layoutp0 = 2130969809;
    public static int layoutq = 2130968854;
    public static int layoutq0 = 2130969810;
    public static int layoutr = 2130968868;
    public static int layoutr0 = 2130969811;
    public static int layouts = 2130968870;
    public static int layouts0 = 2130969812;
    public static int layoutt = 2130968877;
    public static int layoutt0 = 2130969813;
    public static int layoutu = 2130968884;
    public static int layoutu0 = 2130969814;
    public static int layoutv = 2130968891;
    public static int layoutv0 = 2130969815;
    public static int layoutw = 2130968893;
    public static int layoutw0 = 2130969840;
    public static int layoutx = 2130969030;
    public static int layoutx0 = 2130969869;
    public static int layouty = 2130969033;
    public static int layouty0 = 2130969884;
    public static int layoutz = 2130969034;
    public static int layoutz0 = 2130969902;
}
