/*
 * Holds 51 public static int fields: 25 uppercase names from stringA to stringY and 26 lowercase
 * names from stringa to stringz. None is final, so each value can be changed at runtime and is
 * read from the field on every use.
 */
package app.resources4;

public final class StringIds {
    public static int stringA = 2131953680;
    public static int stringB = 2131953681;
    public static int stringC = 2131953682;
    public static int stringD = 2131953683;
    public static int stringE = 2131953684;
    public static int stringF = 2131953685;
    public static int stringG = 2131953686;
    public static int stringH = 2131953687;
    public static int stringI = 2131953688;
    public static int stringJ = 2131953689;
    public static int stringK = 2131953690;
    public static int stringL = 2131953691;
    public static int stringM = 2131953692;
    public static int stringN = 2131953694;
    public static int stringO = 2131953696;
    public static int stringP = 2131953700;
    public static int stringQ = 2131953701;
    public static int stringR = 2131953702;
    public static int stringS = 2131953703;
    public static int stringT = 2131953704;
    public static int stringU = 2131953705;
    public static int stringV = 2131953706;
    public static int stringW = 2131953707;
    public static int stringX = 2131954097;
    public static int stringY = 2131954904;
    /**
     * Although declared after the uppercase group, the lowercase values are all lower; for
     * example, stringz is 2131953678 and stringA is 2131953680.
     */
    public static int stringa = 2131952519;
    public static int stringb = 2131952520;
    public static int stringc = 2131952521;
    public static int stringd = 2131952522;
    public static int stringe = 2131952672;
    public static int stringf = 2131952673;
    public static int stringg = 2131952674;
    public static int stringh = 2131952679;
    public static int stringi = 2131953103;
    public static int stringj = 2131953133;
    public static int stringk = 2131953395;
    public static int stringl = 2131953489;
    public static int stringm = 2131953611;
    public static int stringn = 2131953612;
    public static int stringo = 2131953613;
    public static int stringp = 2131953656;
    public static int stringq = 2131953665;
    public static int stringr = 2131953666;
    public static int strings = 2131953667;
    public static int stringt = 2131953668;
    public static int stringu = 2131953669;
    public static int stringv = 2131953670;
    public static int stringw = 2131953673;
    public static int stringx = 2131953674;
    public static int stringy = 2131953675;
    public static int stringz = 2131953678;
}
