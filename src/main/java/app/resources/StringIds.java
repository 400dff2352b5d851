package app.resources;

/** Resource identifiers. */
public final class StringIds {

    /**
     * These fields are static but not final, so they are not constant expressions. They cannot be
     * switch case labels, and other classes read the current value at run time. All values are
     * distinct and fall between 2131099675 and 2131100707. That range is above ViewIds and below
     * DimenIds, so a value belongs to exactly one of these classes.
     */
    public static int STRING_LOWER_A = 2131099675;
    public static int STRING_LOWER_B = 2131099676;
    /**
     * STRING_LOWER_B is 2131099676 and this is 2131099683, so six values in between are unused.
     * Spacing is irregular throughout, so never compute one identifier from another.
     */
    public static int STRING_LOWER_C = 2131099683;
    public static int STRING_LOWER_D = 2131099684;
    public static int STRING_LOWER_E = 2131099685;
    public static int STRING_LOWER_F = 2131099686;
    public static int STRING_LOWER_G = 2131099687;
    public static int STRING_LOWER_H = 2131099688;
    public static int STRING_LOWER_I = 2131099689;
    public static int STRING_LOWER_J = 2131099690;
    public static int STRING_LOWER_K = 2131099691;
    public static int STRING_LOWER_L = 2131099692;
    public static int STRING_LOWER_M = 2131099693;
    public static int STRING_LOWER_N = 2131099694;
    public static int STRING_LOWER_O = 2131099695;
    public static int STRING_LOWER_P = 2131099696;
    public static int STRING_LOWER_Q = 2131099697;
    public static int STRING_LOWER_R = 2131099698;
    public static int STRING_LOWER_S = 2131099699;
    public static int STRING_LOWER_T = 2131099700;
    public static int STRING_LOWER_U = 2131099701;
    public static int STRING_LOWER_V = 2131099702;
    public static int STRING_LOWER_W = 2131099703;
    public static int STRING_LOWER_X = 2131099704;
    public static int STRING_LOWER_Y = 2131099705;
    public static int STRING_LOWER_Z = 2131099706;
    /**
     * This block starts at 2131099744, one above STRING_Z (2131099743). The STRING_A to STRING_Z
     * block sits between the first two STRING_LOWER_ blocks.
     */
    public static int STRING_LOWER_A0 = 2131099744;
    public static int STRING_LOWER_B0 = 2131099751;
    public static int STRING_LOWER_C0 = 2131099752;
    public static int STRING_LOWER_D0 = 2131099753;
    public static int STRING_LOWER_E0 = 2131099754;
    public static int STRING_LOWER_F0 = 2131099755;
    public static int STRING_LOWER_G0 = 2131099756;
    public static int STRING_LOWER_H0 = 2131099765;
    public static int STRING_LOWER_I0 = 2131099775;
    public static int STRING_LOWER_J0 = 2131099780;
    public static int STRING_LOWER_K0 = 2131099786;
    public static int STRING_LOWER_L0 = 2131099793;
    public static int STRING_LOWER_M0 = 2131099794;
    public static int STRING_LOWER_N0 = 2131099795;
    public static int STRING_LOWER_O0 = 2131099796;
    public static int STRING_LOWER_P0 = 2131099797;
    public static int STRING_LOWER_Q0 = 2131099810;
    public static int STRING_LOWER_R0 = 2131099811;
    public static int STRING_LOWER_S0 = 2131099812;
    public static int STRING_LOWER_T0 = 2131099813;
    public static int STRING_LOWER_U0 = 2131099814;
    public static int STRING_LOWER_V0 = 2131099822;
    public static int STRING_LOWER_W0 = 2131099824;
    public static int STRING_LOWER_X0 = 2131099825;
    public static int STRING_LOWER_Y0 = 2131099826;
    public static int STRING_LOWER_Z0 = 2131099827;
    public static int STRING_LOWER_A1 = 2131100593;
    public static int STRING_LOWER_B1 = 2131100595;
    public static int STRING_LOWER_C1 = 2131100596;
    public static int STRING_LOWER_D1 = 2131100598;
    public static int STRING_LOWER_E1 = 2131100599;
    public static int STRING_LOWER_F1 = 2131100600;
    public static int STRING_LOWER_G1 = 2131100601;
    public static int STRING_LOWER_H1 = 2131100602;
    public static int STRING_LOWER_I1 = 2131100604;
    public static int STRING_LOWER_J1 = 2131100606;
    public static int STRING_LOWER_K1 = 2131100610;
    public static int STRING_LOWER_L1 = 2131100612;
    public static int STRING_LOWER_M1 = 2131100613;
    public static int STRING_LOWER_N1 = 2131100614;
    public static int STRING_LOWER_O1 = 2131100625;
    public static int STRING_LOWER_P1 = 2131100628;
    public static int STRING_LOWER_Q1 = 2131100631;
    public static int STRING_LOWER_R1 = 2131100633;
    public static int STRING_LOWER_S1 = 2131100636;
    public static int STRING_LOWER_T1 = 2131100638;
    public static int STRING_LOWER_U1 = 2131100639;
    public static int STRING_LOWER_V1 = 2131100640;
    public static int STRING_LOWER_W1 = 2131100645;
    public static int STRING_LOWER_X1 = 2131100649;
    public static int STRING_LOWER_Y1 = 2131100650;
    public static int STRING_LOWER_Z1 = 2131100652;
    /**
     * This series begins at 2131099707, one above STRING_LOWER_Z (2131099706).
     */
    public static int STRING_A = 2131099707;
    public static int STRING_B = 2131099708;
    public static int STRING_C = 2131099709;
    public static int STRING_D = 2131099710;
    public static int STRING_E = 2131099711;
    public static int STRING_F = 2131099713;
    public static int STRING_G = 2131099714;
    public static int STRING_H = 2131099715;
    public static int STRING_I = 2131099716;
    public static int STRING_J = 2131099717;
    public static int STRING_K = 2131099718;
    public static int STRING_L = 2131099719;
    public static int STRING_M = 2131099720;
    public static int STRING_N = 2131099723;
    public static int STRING_O = 2131099724;
    public static int STRING_P = 2131099725;
    public static int STRING_Q = 2131099726;
    public static int STRING_R = 2131099728;
    public static int STRING_S = 2131099734;
    public static int STRING_T = 2131099735;
    public static int STRING_U = 2131099736;
    public static int STRING_V = 2131099738;
    public static int STRING_W = 2131099739;
    public static int STRING_X = 2131099740;
    public static int STRING_Y = 2131099742;
    public static int STRING_Z = 2131099743;
    /**
     * STRING_LOWER_Z0 is 2131099827 and this is 2131099869, so 41 values in between are unused.
     */
    public static int STRING_A0 = 2131099869;
    public static int STRING_B0 = 2131099876;
    public static int STRING_C0 = 2131099877;
    public static int STRING_D0 = 2131099878;
    public static int STRING_E0 = 2131099879;
    public static int STRING_F0 = 2131099880;
    public static int STRING_G0 = 2131099885;
    public static int STRING_H0 = 2131099886;
    public static int STRING_I0 = 2131099887;
    public static int STRING_J0 = 2131099888;
    public static int STRING_K0 = 2131099897;
    public static int STRING_L0 = 2131099898;
    public static int STRING_M0 = 2131099899;
    public static int STRING_N0 = 2131099900;
    public static int STRING_O0 = 2131099901;
    public static int STRING_P0 = 2131099902;
    public static int STRING_Q0 = 2131099905;
    public static int STRING_R0 = 2131099910;
    public static int STRING_S0 = 2131099911;
    public static int STRING_T0 = 2131099913;
    public static int STRING_U0 = 2131099917;
    public static int STRING_V0 = 2131099918;
    public static int STRING_W0 = 2131099919;
    public static int STRING_X0 = 2131099920;
    /**
     * Values jump from 2131099920 at STRING_X0 to 2131100589 here, leaving 668 values unused in
     * between.
     */
    public static int STRING_Y0 = 2131100589;
    public static int STRING_Z0 = 2131100591;
    /**
     * This block starts at 2131100654, one above STRING_LOWER_Z1 (2131100652) with 2131100653
     * unused. STRING_R1, at 2131100707, is the largest value in the class.
     */
    public static int STRING_A1 = 2131100654;
    public static int STRING_B1 = 2131100655;
    public static int STRING_C1 = 2131100657;
    public static int STRING_D1 = 2131100673;
    public static int STRING_E1 = 2131100674;
    public static int STRING_F1 = 2131100675;
    public static int STRING_G1 = 2131100676;
    public static int STRING_H1 = 2131100677;
    public static int STRING_I1 = 2131100679;
    public static int STRING_J1 = 2131100681;
    public static int STRING_K1 = 2131100682;
    public static int STRING_L1 = 2131100685;
    public static int STRING_M1 = 2131100686;
    public static int STRING_N1 = 2131100687;
    public static int STRING_O1 = 2131100690;
    public static int STRING_P1 = 2131100695;
    public static int STRING_Q1 = 2131100697;
    public static int STRING_R1 = 2131100707;
}
