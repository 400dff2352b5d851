/*
 * Holds 45 public static int fields: 19 uppercase names from themeA to themeS and 26 lowercase
 * names from themea to themez. None is final, so each is a mutable field read at use time, not a
 * compile-time constant, and any class can change it.
 */
package app.resources4;

public final class ThemeIds {
    public static int themeA = 2132018230;
    /**
     * Values within a group are not in name order either: themeB is 2132018236 while themeC is
     * 2132018232.
     */
    public static int themeB = 2132018236;
    public static int themeC = 2132018232;
    public static int themeD = 2132018237;
    public static int themeE = 2132018242;
    public static int themeF = 2132018243;
    public static int themeG = 2132018244;
    public static int themeH = 2132018246;
    public static int themeI = 2132018249;
    public static int themeJ = 2132018250;
    public static int themeK = 2132018251;
    public static int themeL = 2132018275;
    public static int themeM = 2132018276;
    public static int themeN = 2132018286;
    public static int themeO = 2132018287;
    public static int themeP = 2132018288;
    public static int themeQ = 2132018310;
    public static int themeR = 2132018318;
    public static int themeS = 2132018322;
    /**
     * The lowercase group, declared second, holds the lower values, from 2132017460 for themea
     * upward.
     */
    public static int themea = 2132017460;
    public static int themeb = 2132017552;
    public static int themec = 2132017600;
    public static int themed = 2132017649;
    public static int themee = 2132017659;
    public static int themef = 2132017696;
    public static int themeg = 2132017742;
    public static int themeh = 2132017950;
    public static int themei = 2132018015;
    public static int themej = 2132018016;
    public static int themek = 2132018017;
    public static int themel = 2132018018;
    public static int themem = 2132018019;
    public static int themen = 2132018020;
    public static int themeo = 2132018021;
    public static int themep = 2132018023;
    public static int themeq = 2132018024;
    public static int themer = 2132018025;
    public static int themes = 2132018042;
    public static int themet = 2132018090;
    public static int themeu = 2132018162;
    public static int themev = 2132018164;
    public static int themew = 2132018167;
    public static int themex = 2132018209;
    public static int themey = 2132018210;
    public static int themez = 2132018218;
}
