/*
 * Holds 101 public static int fields, each set once by its initializer and readable or writable
 * from any class. None is final, so a read compiles to a field load rather than an inlined
 * constant. Reassigning a field changes what every later reader sees.
 */
package app.resources4;

public final class DimenIds {
    /**
     * Names pair a letter with the same letter plus 0, as in dimenA and dimenA0, but the two are
     * separate fields and the suffix creates no link in code.
     */
    public static int dimenA = 2131165412;
    public static int dimenA0 = 2131165931;
    public static int dimenB = 2131165427;
    public static int dimenB0 = 2131165932;
    public static int dimenC = 2131165462;
    public static int dimenC0 = 2131165933;
    public static int dimenD = 2131165464;
    public static int dimenD0 = 2131165944;
    public static int dimenE = 2131165466;
    public static int dimenE0 = 2131165946;
    public static int dimenF = 2131165467;
    public static int dimenF0 = 2131165951;
    public static int dimenG = 2131165558;
    public static int dimenG0 = 2131165956;
    public static int dimenH = 2131165671;
    public static int dimenH0 = 2131165962;
    public static int dimenI = 2131165672;
    public static int dimenI0 = 2131165965;
    public static int dimenJ = 2131165690;
    public static int dimenJ0 = 2131165967;
    public static int dimenK = 2131165692;
    public static int dimenK0 = 2131165971;
    public static int dimenL = 2131165701;
    public static int dimenL0 = 2131165972;
    public static int dimenM = 2131165702;
    public static int dimenM0 = 2131165973;
    public static int dimenN = 2131165705;
    public static int dimenN0 = 2131165974;
    public static int dimenO = 2131165708;
    public static int dimenO0 = 2131165975;
    public static int dimenP = 2131165776;
    public static int dimenP0 = 2131165976;
    public static int dimenQ = 2131165777;
    public static int dimenQ0 = 2131165978;
    public static int dimenR = 2131165778;
    public static int dimenR0 = 2131165984;
    public static int dimenS = 2131165784;
    public static int dimenS0 = 2131165991;
    public static int dimenT = 2131165787;
    public static int dimenT0 = 2131165992;
    public static int dimenU = 2131165792;
    public static int dimenU0 = 2131165993;
    public static int dimenV = 2131165793;
    public static int dimenV0 = 2131165994;
    public static int dimenW = 2131165794;
    public static int dimenW0 = 2131165999;
    /**
     * dimenX, dimenY and dimenZ have no 0 partner, unlike the uppercase names before them.
     */
    public static int dimenX = 2131165795;
    public static int dimenY = 2131165796;
    public static int dimenZ = 2131165797;
    /**
     * The lowercase group is declared after the uppercase one yet holds lower values; for example,
     * dimena is 2131165302 against dimenA at 2131165412. Declaration order says nothing about
     * value order.
     */
    public static int dimena = 2131165302;
    public static int dimena0 = 2131165798;
    public static int dimenb = 2131165303;
    public static int dimenb0 = 2131165799;
    public static int dimenc = 2131165304;
    public static int dimenc0 = 2131165800;
    public static int dimend = 2131165309;
    public static int dimend0 = 2131165801;
    public static int dimene = 2131165310;
    public static int dimene0 = 2131165805;
    public static int dimenf = 2131165312;
    public static int dimenf0 = 2131165806;
    public static int dimeng = 2131165313;
    public static int dimeng0 = 2131165812;
    public static int dimenh = 2131165317;
    public static int dimenh0 = 2131165813;
    public static int dimeni = 2131165321;
    public static int dimeni0 = 2131165815;
    public static int dimenj = 2131165322;
    public static int dimenj0 = 2131165820;
    public static int dimenk = 2131165327;
    public static int dimenk0 = 2131165821;
    public static int dimenl = 2131165333;
    public static int dimenl0 = 2131165853;
    public static int dimenm = 2131165342;
    public static int dimenm0 = 2131165854;
    public static int dimenn = 2131165343;
    public static int dimenn0 = 2131165856;
    public static int dimeno = 2131165346;
    public static int dimeno0 = 2131165860;
    public static int dimenp = 2131165348;
    public static int dimenp0 = 2131165861;
    public static int dimenq = 2131165349;
    public static int dimenq0 = 2131165862;
    public static int dimenr = 2131165397;
    public static int dimenr0 = 2131165873;
    public static int dimens = 2131165398;
    public static int dimens0 = 2131165874;
    public static int diment = 2131165399;
    public static int diment0 = 2131165875;
    public static int dimenu = 2131165400;
    public static int dimenu0 = 2131165876;
    public static int dimenv = 2131165401;
    public static int dimenv0 = 2131165877;
    public static int dimenw = 2131165402;
    public static int dimenw0 = 2131165878;
    public static int dimenx = 2131165403;
    public static int dimenx0 = 2131165900;
    public static int dimeny = 2131165406;
    public static int dimeny0 = 2131165902;
    public static int dimenz = 2131165410;
    public static int dimenz0 = 2131165920;
}
