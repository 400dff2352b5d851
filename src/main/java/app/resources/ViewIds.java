package app.resources;

/** Resource identifiers. */
public final class ViewIds {

    /**
     * These fields are static but not final, so they are not constant expressions. They cannot
     * serve as switch case labels, and readers in other classes load the current value at run time
     * instead of a copy fixed at compile time. An assignment anywhere changes what every later
     * reader sees. Keep all values in this class distinct, or two names could not be told apart by
     * value.
     */
    public static int VIEW_LOWER_A = 2131034114;
    public static int VIEW_LOWER_B = 2131034115;
    /**
     * Values are not contiguous. VIEW_LOWER_B is 2131034115 and VIEW_LOWER_C is 2131034118, so
     * 2131034116 and 2131034117 belong to no name here. Never derive an identifier by adding an
     * offset to a neighbour's value.
     */
    public static int VIEW_LOWER_C = 2131034118;
    public static int VIEW_LOWER_D = 2131034119;
    public static int VIEW_LOWER_E = 2131034120;
    public static int VIEW_LOWER_F = 2131034121;
    public static int VIEW_LOWER_G = 2131034122;
    public static int VIEW_LOWER_H = 2131034123;
    public static int VIEW_LOWER_I = 2131034124;
    public static int VIEW_LOWER_J = 2131034125;
    public static int VIEW_LOWER_K = 2131034127;
    public static int VIEW_LOWER_L = 2131034129;
    public static int VIEW_LOWER_M = 2131034130;
    public static int VIEW_LOWER_N = 2131034131;
    public static int VIEW_LOWER_O = 2131034132;
    public static int VIEW_LOWER_P = 2131034133;
    public static int VIEW_LOWER_Q = 2131034134;
    public static int VIEW_LOWER_R = 2131034135;
    /**
     * There is another gap here. VIEW_LOWER_R is 2131034135 and VIEW_LOWER_S is 2131034139.
     */
    public static int VIEW_LOWER_S = 2131034139;
    public static int VIEW_LOWER_T = 2131034140;
    public static int VIEW_LOWER_U = 2131034141;
    public static int VIEW_LOWER_V = 2131034142;
    public static int VIEW_LOWER_W = 2131034143;
    public static int VIEW_LOWER_X = 2131034144;
    public static int VIEW_LOWER_Y = 2131034145;
    public static int VIEW_LOWER_Z = 2131034146;
    /**
     * The two name families interleave by value in blocks. VIEW_LOWER_Z is 2131034146, VIEW_A
     * through VIEW_Z then fill 2131034147 to 2131034173, and this series resumes one above, at
     * 2131034174. Source order is by family, not by value, so sorting the fields by value
     * alternates between the families.
     */
    public static int VIEW_LOWER_A0 = 2131034174;
    public static int VIEW_LOWER_B0 = 2131034175;
    public static int VIEW_LOWER_C0 = 2131034176;
    public static int VIEW_LOWER_D0 = 2131034177;
    public static int VIEW_LOWER_E0 = 2131034178;
    public static int VIEW_LOWER_F0 = 2131034179;
    public static int VIEW_LOWER_G0 = 2131034180;
    public static int VIEW_LOWER_H0 = 2131034181;
    public static int VIEW_LOWER_I0 = 2131034182;
    public static int VIEW_LOWER_J0 = 2131034183;
    public static int VIEW_LOWER_K0 = 2131034184;
    public static int VIEW_LOWER_L0 = 2131034185;
    public static int VIEW_LOWER_M0 = 2131034186;
    public static int VIEW_LOWER_N0 = 2131034187;
    public static int VIEW_LOWER_O0 = 2131034188;
    public static int VIEW_LOWER_P0 = 2131034189;
    public static int VIEW_LOWER_Q0 = 2131034190;
    public static int VIEW_LOWER_R0 = 2131034191;
    public static int VIEW_LOWER_S0 = 2131034192;
    public static int VIEW_LOWER_T0 = 2131034193;
    public static int VIEW_LOWER_U0 = 2131034194;
    public static int VIEW_LOWER_V0 = 2131034195;
    public static int VIEW_LOWER_W0 = 2131034196;
    public static int VIEW_LOWER_X0 = 2131034197;
    public static int VIEW_LOWER_Y0 = 2131034198;
    public static int VIEW_LOWER_Z0 = 2131034199;
    /**
     * This block starts at 2131034227, one above VIEW_Z0 (2131034226).
     */
    public static int VIEW_LOWER_A1 = 2131034227;
    public static int VIEW_LOWER_B1 = 2131034228;
    public static int VIEW_LOWER_C1 = 2131034229;
    public static int VIEW_LOWER_D1 = 2131034230;
    public static int VIEW_LOWER_E1 = 2131034231;
    public static int VIEW_LOWER_F1 = 2131034232;
    public static int VIEW_LOWER_G1 = 2131034233;
    public static int VIEW_LOWER_H1 = 2131034234;
    public static int VIEW_LOWER_I1 = 2131034235;
    public static int VIEW_LOWER_J1 = 2131034236;
    public static int VIEW_LOWER_K1 = 2131034237;
    public static int VIEW_LOWER_L1 = 2131034238;
    public static int VIEW_LOWER_M1 = 2131034239;
    public static int VIEW_LOWER_N1 = 2131034240;
    public static int VIEW_LOWER_O1 = 2131034241;
    public static int VIEW_LOWER_P1 = 2131034242;
    public static int VIEW_LOWER_Q1 = 2131034243;
    public static int VIEW_LOWER_R1 = 2131034244;
    public static int VIEW_LOWER_S1 = 2131034245;
    public static int VIEW_LOWER_T1 = 2131034246;
    public static int VIEW_LOWER_U1 = 2131034247;
    public static int VIEW_LOWER_V1 = 2131034248;
    public static int VIEW_LOWER_W1 = 2131034249;
    public static int VIEW_LOWER_X1 = 2131034250;
    public static int VIEW_LOWER_Y1 = 2131034251;
    public static int VIEW_LOWER_Z1 = 2131034252;
    /**
     * This block starts at 2131034282, one above VIEW_Z1 (2131034281).
     */
    public static int VIEW_LOWER_A2 = 2131034282;
    public static int VIEW_LOWER_B2 = 2131034283;
    public static int VIEW_LOWER_C2 = 2131034284;
    public static int VIEW_LOWER_D2 = 2131034285;
    public static int VIEW_LOWER_E2 = 2131034286;
    public static int VIEW_LOWER_F2 = 2131034287;
    public static int VIEW_LOWER_G2 = 2131034288;
    public static int VIEW_LOWER_H2 = 2131034289;
    public static int VIEW_LOWER_I2 = 2131034290;
    public static int VIEW_LOWER_J2 = 2131034291;
    public static int VIEW_LOWER_K2 = 2131034292;
    public static int VIEW_LOWER_L2 = 2131034293;
    public static int VIEW_LOWER_M2 = 2131034294;
    public static int VIEW_LOWER_N2 = 2131034295;
    public static int VIEW_LOWER_O2 = 2131034296;
    public static int VIEW_LOWER_P2 = 2131034297;
    public static int VIEW_LOWER_Q2 = 2131034298;
    public static int VIEW_LOWER_R2 = 2131034299;
    public static int VIEW_LOWER_S2 = 2131034300;
    public static int VIEW_LOWER_T2 = 2131034301;
    public static int VIEW_LOWER_U2 = 2131034302;
    public static int VIEW_LOWER_V2 = 2131034303;
    public static int VIEW_LOWER_W2 = 2131034304;
    public static int VIEW_LOWER_X2 = 2131034305;
    public static int VIEW_LOWER_Y2 = 2131034306;
    public static int VIEW_LOWER_Z2 = 2131034307;
    /**
     * This block starts at 2131034334, one above VIEW_Z2 (2131034333).
     */
    public static int VIEW_LOWER_A3 = 2131034334;
    public static int VIEW_LOWER_B3 = 2131034335;
    public static int VIEW_LOWER_C3 = 2131034336;
    public static int VIEW_LOWER_D3 = 2131034337;
    public static int VIEW_LOWER_E3 = 2131034338;
    public static int VIEW_LOWER_F3 = 2131034339;
    public static int VIEW_LOWER_G3 = 2131034340;
    public static int VIEW_LOWER_H3 = 2131034341;
    public static int VIEW_LOWER_I3 = 2131034342;
    public static int VIEW_LOWER_J3 = 2131034343;
    public static int VIEW_LOWER_K3 = 2131034344;
    public static int VIEW_LOWER_L3 = 2131034345;
    public static int VIEW_LOWER_M3 = 2131034346;
    public static int VIEW_LOWER_N3 = 2131034347;
    public static int VIEW_LOWER_O3 = 2131034348;
    public static int VIEW_LOWER_P3 = 2131034349;
    public static int VIEW_LOWER_Q3 = 2131034350;
    public static int VIEW_LOWER_R3 = 2131034351;
    public static int VIEW_LOWER_S3 = 2131034352;
    /**
     * Two gaps fall in this block: 2131034353 and 2131034354 before VIEW_LOWER_T3, and 2131034358
     * before VIEW_LOWER_W3.
     */
    public static int VIEW_LOWER_T3 = 2131034355;
    public static int VIEW_LOWER_U3 = 2131034356;
    public static int VIEW_LOWER_V3 = 2131034357;
    public static int VIEW_LOWER_W3 = 2131034359;
    public static int VIEW_LOWER_X3 = 2131034360;
    public static int VIEW_LOWER_Y3 = 2131034361;
    public static int VIEW_LOWER_Z3 = 2131034362;
    /**
     * This block starts at 2131034392, one above VIEW_Z3 (2131034391). The value 2131034393 before
     * VIEW_LOWER_B4 is unused.
     */
    public static int VIEW_LOWER_A4 = 2131034392;
    public static int VIEW_LOWER_B4 = 2131034394;
    public static int VIEW_LOWER_C4 = 2131034395;
    public static int VIEW_LOWER_D4 = 2131034396;
    public static int VIEW_LOWER_E4 = 2131034397;
    public static int VIEW_LOWER_F4 = 2131034398;
    public static int VIEW_LOWER_G4 = 2131034399;
    public static int VIEW_LOWER_H4 = 2131034400;
    public static int VIEW_LOWER_I4 = 2131034401;
    public static int VIEW_LOWER_J4 = 2131034402;
    public static int VIEW_LOWER_K4 = 2131034403;
    public static int VIEW_LOWER_L4 = 2131034404;
    public static int VIEW_LOWER_M4 = 2131034405;
    public static int VIEW_LOWER_N4 = 2131034406;
    public static int VIEW_LOWER_O4 = 2131034407;
    public static int VIEW_LOWER_P4 = 2131034408;
    public static int VIEW_LOWER_Q4 = 2131034409;
    public static int VIEW_LOWER_R4 = 2131034410;
    public static int VIEW_LOWER_S4 = 2131034411;
    public static int VIEW_LOWER_T4 = 2131034412;
    public static int VIEW_LOWER_U4 = 2131034413;
    public static int VIEW_LOWER_V4 = 2131034414;
    public static int VIEW_LOWER_W4 = 2131034415;
    public static int VIEW_LOWER_X4 = 2131034416;
    public static int VIEW_LOWER_Y4 = 2131034417;
    public static int VIEW_LOWER_Z4 = 2131034418;
    /**
     * This series begins at 2131034147, one above VIEW_LOWER_Z (2131034146). Each of its A to Z
     * blocks sits between two blocks of the VIEW_LOWER_ series.
     */
    public static int VIEW_A = 2131034147;
    public static int VIEW_B = 2131034148;
    public static int VIEW_C = 2131034149;
    public static int VIEW_D = 2131034151;
    public static int VIEW_E = 2131034152;
    public static int VIEW_F = 2131034153;
    public static int VIEW_G = 2131034154;
    public static int VIEW_H = 2131034155;
    public static int VIEW_I = 2131034156;
    public static int VIEW_J = 2131034157;
    public static int VIEW_K = 2131034158;
    public static int VIEW_L = 2131034159;
    public static int VIEW_M = 2131034160;
    public static int VIEW_N = 2131034161;
    public static int VIEW_O = 2131034162;
    public static int VIEW_P = 2131034163;
    public static int VIEW_Q = 2131034164;
    public static int VIEW_R = 2131034165;
    public static int VIEW_S = 2131034166;
    public static int VIEW_T = 2131034167;
    public static int VIEW_U = 2131034168;
    public static int VIEW_V = 2131034169;
    public static int VIEW_W = 2131034170;
    public static int VIEW_X = 2131034171;
    public static int VIEW_Y = 2131034172;
    public static int VIEW_Z = 2131034173;
    public static int VIEW_A0 = 2131034200;
    public static int VIEW_B0 = 2131034201;
    public static int VIEW_C0 = 2131034202;
    public static int VIEW_D0 = 2131034203;
    public static int VIEW_E0 = 2131034204;
    public static int VIEW_F0 = 2131034205;
    public static int VIEW_G0 = 2131034206;
    public static int VIEW_H0 = 2131034207;
    public static int VIEW_I0 = 2131034208;
    public static int VIEW_J0 = 2131034209;
    public static int VIEW_K0 = 2131034210;
    public static int VIEW_L0 = 2131034211;
    public static int VIEW_M0 = 2131034212;
    public static int VIEW_N0 = 2131034213;
    public static int VIEW_O0 = 2131034214;
    public static int VIEW_P0 = 2131034215;
    public static int VIEW_Q0 = 2131034216;
    public static int VIEW_R0 = 2131034217;
    public static int VIEW_S0 = 2131034218;
    public static int VIEW_T0 = 2131034220;
    public static int VIEW_U0 = 2131034221;
    public static int VIEW_V0 = 2131034222;
    public static int VIEW_W0 = 2131034223;
    public static int VIEW_X0 = 2131034224;
    public static int VIEW_Y0 = 2131034225;
    public static int VIEW_Z0 = 2131034226;
    /**
     * VIEW_A1 is 2131034253, one above VIEW_LOWER_Z1 (2131034252). Gaps follow at 2131034254,
     * 2131034257 and 2131034268.
     */
    public static int VIEW_A1 = 2131034253;
    public static int VIEW_B1 = 2131034255;
    public static int VIEW_C1 = 2131034256;
    public static int VIEW_D1 = 2131034258;
    public static int VIEW_E1 = 2131034259;
    public static int VIEW_F1 = 2131034260;
    public static int VIEW_G1 = 2131034261;
    public static int VIEW_H1 = 2131034262;
    public static int VIEW_I1 = 2131034263;
    public static int VIEW_J1 = 2131034264;
    public static int VIEW_K1 = 2131034265;
    public static int VIEW_L1 = 2131034266;
    public static int VIEW_M1 = 2131034267;
    public static int VIEW_N1 = 2131034269;
    public static int VIEW_O1 = 2131034270;
    public static int VIEW_P1 = 2131034271;
    public static int VIEW_Q1 = 2131034272;
    public static int VIEW_R1 = 2131034273;
    public static int VIEW_S1 = 2131034274;
    public static int VIEW_T1 = 2131034275;
    public static int VIEW_U1 = 2131034276;
    public static int VIEW_V1 = 2131034277;
    public static int VIEW_W1 = 2131034278;
    public static int VIEW_X1 = 2131034279;
    public static int VIEW_Y1 = 2131034280;
    public static int VIEW_Z1 = 2131034281;
    public static int VIEW_A2 = 2131034308;
    public static int VIEW_B2 = 2131034309;
    public static int VIEW_C2 = 2131034310;
    public static int VIEW_D2 = 2131034311;
    public static int VIEW_E2 = 2131034312;
    public static int VIEW_F2 = 2131034313;
    public static int VIEW_G2 = 2131034314;
    public static int VIEW_H2 = 2131034315;
    public static int VIEW_I2 = 2131034316;
    public static int VIEW_J2 = 2131034317;
    public static int VIEW_K2 = 2131034318;
    public static int VIEW_L2 = 2131034319;
    public static int VIEW_M2 = 2131034320;
    public static int VIEW_N2 = 2131034321;
    public static int VIEW_O2 = 2131034322;
    public static int VIEW_P2 = 2131034323;
    public static int VIEW_Q2 = 2131034324;
    public static int VIEW_R2 = 2131034325;
    public static int VIEW_S2 = 2131034326;
    public static int VIEW_T2 = 2131034327;
    public static int VIEW_U2 = 2131034328;
    public static int VIEW_V2 = 2131034329;
    public static int VIEW_W2 = 2131034330;
    public static int VIEW_X2 = 2131034331;
    public static int VIEW_Y2 = 2131034332;
    public static int VIEW_Z2 = 2131034333;
    public static int VIEW_A3 = 2131034363;
    public static int VIEW_B3 = 2131034365;
    public static int VIEW_C3 = 2131034366;
    public static int VIEW_D3 = 2131034367;
    public static int VIEW_E3 = 2131034369;
    public static int VIEW_F3 = 2131034370;
    public static int VIEW_G3 = 2131034371;
    public static int VIEW_H3 = 2131034372;
    public static int VIEW_I3 = 2131034373;
    public static int VIEW_J3 = 2131034374;
    public static int VIEW_K3 = 2131034375;
    public static int VIEW_L3 = 2131034376;
    public static int VIEW_M3 = 2131034377;
    public static int VIEW_N3 = 2131034378;
    public static int VIEW_O3 = 2131034379;
    public static int VIEW_P3 = 2131034380;
    public static int VIEW_Q3 = 2131034381;
    public static int VIEW_R3 = 2131034382;
    public static int VIEW_S3 = 2131034383;
    public static int VIEW_T3 = 2131034384;
    public static int VIEW_U3 = 2131034385;
    public static int VIEW_V3 = 2131034386;
    public static int VIEW_W3 = 2131034387;
    public static int VIEW_X3 = 2131034388;
    /**
     * The value 2131034389 is unused. VIEW_Z3, at 2131034391, is the last value below
     * VIEW_LOWER_A4.
     */
    public static int VIEW_Y3 = 2131034390;
    public static int VIEW_Z3 = 2131034391;
    /**
     * This block starts at 2131034419, one above VIEW_LOWER_Z4 (2131034418). VIEW_G4, at
     * 2131034425, is the largest value in the class. The whole range, 2131034114 to 2131034425,
     * lies below every value in StringIds.
     */
    public static int VIEW_A4 = 2131034419;
    public static int VIEW_B4 = 2131034420;
    public static int VIEW_C4 = 2131034421;
    public static int VIEW_D4 = 2131034422;
    public static int VIEW_E4 = 2131034423;
    public static int VIEW_F4 = 2131034424;
    public static int VIEW_G4 = 2131034425;
}
