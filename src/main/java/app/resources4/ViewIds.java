/*
 * Holds 74 public static int fields: 26 uppercase names from viewA to viewZ, then lowercase names
 * from viewa to viewz. Of the lowercase names, viewa through viewv also have a 0 partner. None is
 * final, so each is read from its field at use time, and any class can reassign it.
 */
package app.resources4;

public final class ViewIds {
    public static int viewA = 2131363234;
    public static int viewB = 2131363235;
    public static int viewC = 2131363236;
    public static int viewD = 2131363239;
    public static int viewE = 2131363240;
    public static int viewF = 2131363241;
    public static int viewG = 2131363242;
    public static int viewH = 2131363246;
    public static int viewI = 2131363248;
    public static int viewJ = 2131363249;
    public static int viewK = 2131363250;
    public static int viewL = 2131363251;
    public static int viewM = 2131363252;
    public static int viewN = 2131363264;
    public static int viewO = 2131363265;
    public static int viewP = 2131363266;
    public static int viewQ = 2131363267;
    public static int viewR = 2131363268;
    public static int viewS = 2131363269;
    public static int viewT = 2131363371;
    public static int viewU = 2131363372;
    public static int viewV = 2131363373;
    public static int viewW = 2131363374;
    public static int viewX = 2131363375;
    public static int viewY = 2131363376;
    public static int viewZ = 2131363377;
    /**
     * In the lowercase group, each name from viewa to viewv pairs with a 0 name, but the values
     * are independent.
     */
    public static int viewa = 2131362272;
    public static int viewa0 = 2131363378;
    public static int viewb = 2131362335;
    public static int viewb0 = 2131363379;
    public static int viewc = 2131362342;
    public static int viewc0 = 2131363380;
    public static int viewd = 2131362378;
    public static int viewd0 = 2131363381;
    public static int viewe = 2131362403;
    public static int viewe0 = 2131363382;
    public static int viewf = 2131362539;
    public static int viewf0 = 2131363383;
    public static int viewg = 2131362541;
    public static int viewg0 = 2131363384;
    public static int viewh = 2131362542;
    public static int viewh0 = 2131363754;
    public static int viewi = 2131362824;
    public static int viewi0 = 2131363848;
    public static int viewj = 2131362965;
    public static int viewj0 = 2131363906;
    public static int viewk = 2131363146;
    public static int viewk0 = 2131363907;
    public static int viewl = 2131363147;
    public static int viewl0 = 2131364048;
    public static int viewm = 2131363148;
    public static int viewm0 = 2131364049;
    public static int viewn = 2131363151;
    public static int viewn0 = 2131364051;
    public static int viewo = 2131363153;
    public static int viewo0 = 2131364052;
    public static int viewp = 2131363154;
    public static int viewp0 = 2131364053;
    public static int viewq = 2131363156;
    public static int viewq0 = 2131364054;
    public static int viewr = 2131363163;
    public static int viewr0 = 2131364055;
    public static int views = 2131363220;
    public static int views0 = 2131364056;
    public static int viewt = 2131363222;
    public static int viewt0 = 2131364139;
    public static int viewu = 2131363223;
    public static int viewu0 = 2131364203;
    public static int viewv = 2131363224;
    public static int viewv0 = 2131364238;
    /**
     * vieww, viewx, viewy and viewz have no 0 partner.
     */
    public static int vieww = 2131363225;
    public static int viewx = 2131363231;
    public static int viewy = 2131363232;
    public static int viewz = 2131363233;
}
