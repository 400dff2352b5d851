package app.resources;

// Resource ids, each named after its hexadecimal value.
public final class ResourceIdsPrimary {
    /**
     * Each value is the field name read as a hexadecimal number, so a name and its value must
     * always be changed together. The top byte 0x7f and the next byte 0x0d are the same in every
     * field of this class, and only the low 16 bits differ. For example, 0x7f0d0053 = 127 ×
     * 16777216 + 13 × 65536 + 0x53 = 2130706432 + 851968 + 83 = 2131558483.
     */
    public static int id7f0d0053 = 2131558483;
    /**
     * The fields are static but not final, so they are not compile-time constants. They cannot
     * serve as case labels in a switch, every reader gets the current value at run time, and any
     * code with access can reassign one. A reassigned field no longer matches its name.
     */
    public static int id7f0d0087 = 2131558535;
    public static int id7f0d00bb = 2131558587;
    public static int id7f0d010b = 2131558667;
    /**
     * Entry 0x0147 has no field, so 0x0148 follows 0x0146: 2131558400 + 328 = 2131558728.
     */
    public static int id7f0d0148 = 2131558728;
    public static int id7f0d01b7 = 2131558839;
    public static int id7f0d01fb = 2131558907;
    /**
     * The lowest entry in this class is 0x001c, which is 2131558400 + 28 = 2131558428, and no
     * field lies below it. Fields are not listed in numeric order. Every initializer is an
     * independent literal, so moving lines around changes no value.
     */
    public static int id7f0d001c = 2131558428;
    public static int id7f0d0054 = 2131558484;
    public static int id7f0d0088 = 2131558536;
    public static int id7f0d00bc = 2131558588;
    public static int id7f0d010e = 2131558670;
    public static int id7f0d0149 = 2131558729;
    public static int id7f0d01b8 = 2131558840;
    public static int id7f0d01fc = 2131558908;
    /**
     * Java rejects two fields with the same name. Since each value equals its name, no two fields
     * here hold the same value as long as the naming rule is kept.
     */
    public static int id7f0d001d = 2131558429;
    public static int id7f0d0055 = 2131558485;
    public static int id7f0d0089 = 2131558537;
    public static int id7f0d00bd = 2131558589;
    public static int id7f0d010f = 2131558671;
    public static int id7f0d014a = 2131558730;
    public static int id7f0d01b9 = 2131558841;
    public static int id7f0d01fd = 2131558909;
    public static int id7f0d001e = 2131558430;
    public static int id7f0d0056 = 2131558486;
    public static int id7f0d008a = 2131558538;
    public static int id7f0d00be = 2131558590;
    public static int id7f0d0110 = 2131558672;
    public static int id7f0d014b = 2131558731;
    public static int id7f0d01ba = 2131558842;
    public static int id7f0d01fe = 2131558910;
    public static int id7f0d001f = 2131558431;
    public static int id7f0d0057 = 2131558487;
    public static int id7f0d008b = 2131558539;
    public static int id7f0d00bf = 2131558591;
    public static int id7f0d0111 = 2131558673;
    public static int id7f0d014c = 2131558732;
    public static int id7f0d01bb = 2131558843;
    public static int id7f0d01ff = 2131558911;
    public static int id7f0d0020 = 2131558432;
    public static int id7f0d0058 = 2131558488;
    public static int id7f0d008c = 2131558540;
    public static int id7f0d00c0 = 2131558592;
    public static int id7f0d0112 = 2131558674;
    public static int id7f0d014d = 2131558733;
    public static int id7f0d01bc = 2131558844;
    public static int id7f0d0200 = 2131558912;
    public static int id7f0d0021 = 2131558433;
    public static int id7f0d0059 = 2131558489;
    public static int id7f0d008d = 2131558541;
    public static int id7f0d00c1 = 2131558593;
    public static int id7f0d0113 = 2131558675;
    public static int id7f0d014e = 2131558734;
    public static int id7f0d01bd = 2131558845;
    public static int id7f0d0201 = 2131558913;
    public static int id7f0d0022 = 2131558434;
    public static int id7f0d005a = 2131558490;
    public static int id7f0d008e = 2131558542;
    public static int id7f0d00c2 = 2131558594;
    public static int id7f0d0114 = 2131558676;
    public static int id7f0d014f = 2131558735;
    public static int id7f0d01be = 2131558846;
    /**
     * Entry 0x0202 is absent, so 0x0203 is 2131558400 + 515 = 2131558915.
     */
    public static int id7f0d0203 = 2131558915;
    public static int id7f0d0023 = 2131558435;
    public static int id7f0d005b = 2131558491;
    public static int id7f0d008f = 2131558543;
    public static int id7f0d00c3 = 2131558595;
    public static int id7f0d0115 = 2131558677;
    public static int id7f0d0150 = 2131558736;
    /**
     * Entries 0x01bf to 0x01c5 are absent, seven of them, so 0x01c6 is 2131558400 + 454 =
     * 2131558854.
     */
    public static int id7f0d01c6 = 2131558854;
    public static int id7f0d0204 = 2131558916;
    public static int id7f0d0024 = 2131558436;
    public static int id7f0d005c = 2131558492;
    public static int id7f0d0090 = 2131558544;
    public static int id7f0d00c4 = 2131558596;
    public static int id7f0d0116 = 2131558678;
    public static int id7f0d0151 = 2131558737;
    public static int id7f0d01c7 = 2131558855;
    public static int id7f0d0205 = 2131558917;
    public static int id7f0d0025 = 2131558437;
    public static int id7f0d005d = 2131558493;
    public static int id7f0d0091 = 2131558545;
    public static int id7f0d00c5 = 2131558597;
    public static int id7f0d0117 = 2131558679;
    public static int id7f0d0152 = 2131558738;
    public static int id7f0d01c8 = 2131558856;
    public static int id7f0d0206 = 2131558918;
    public static int id7f0d0026 = 2131558438;
    public static int id7f0d005e = 2131558494;
    public static int id7f0d0092 = 2131558546;
    public static int id7f0d00c6 = 2131558598;
    public static int id7f0d0118 = 2131558680;
    /**
     * Entry 0x0153 is absent, so 0x0154 is 2131558400 + 340 = 2131558740.
     */
    public static int id7f0d0154 = 2131558740;
    public static int id7f0d01c9 = 2131558857;
    public static int id7f0d0207 = 2131558919;
    public static int id7f0d0027 = 2131558439;
    public static int id7f0d005f = 2131558495;
    public static int id7f0d0093 = 2131558547;
    public static int id7f0d00c7 = 2131558599;
    /**
     * Entries 0x0119 to 0x011d are absent, so 0x011e is 2131558400 + 286 = 2131558686.
     */
    public static int id7f0d011e = 2131558686;
    public static int id7f0d0155 = 2131558741;
    public static int id7f0d01cc = 2131558860;
    public static int id7f0d0208 = 2131558920;
    public static int id7f0d0028 = 2131558440;
    public static int id7f0d0060 = 2131558496;
    public static int id7f0d0094 = 2131558548;
    public static int id7f0d00c8 = 2131558600;
    public static int id7f0d0120 = 2131558688;
    public static int id7f0d0156 = 2131558742;
    public static int id7f0d01cd = 2131558861;
    public static int id7f0d0209 = 2131558921;
    public static int id7f0d0029 = 2131558441;
    public static int id7f0d0061 = 2131558497;
    public static int id7f0d0095 = 2131558549;
    public static int id7f0d00c9 = 2131558601;
    public static int id7f0d0121 = 2131558689;
    public static int id7f0d0157 = 2131558743;
    public static int id7f0d01ce = 2131558862;
    /**
     * The highest entry here is 0x020a, which is 2131558400 + 522 = 2131558922. Every value with
     * this prefix fits in a positive int, because the largest possible one, 0x7f0dffff, is
     * 2131623935 and Integer.MAX_VALUE is 2147483647. A name starting at 0x80 would need a decimal
     * literal above that maximum, and such a literal does not compile.
     */
    public static int id7f0d020a = 2131558922;
    public static int id7f0d002a = 2131558442;
    public static int id7f0d0062 = 2131558498;
    public static int id7f0d0096 = 2131558550;
    public static int id7f0d00ca = 2131558602;
    public static int id7f0d0122 = 2131558690;
    public static int id7f0d0158 = 2131558744;
    public static int id7f0d01cf = 2131558863;
    public static int id7f0d002b = 2131558443;
    public static int id7f0d0063 = 2131558499;
    public static int id7f0d0097 = 2131558551;
    public static int id7f0d00cb = 2131558603;
    public static int id7f0d0123 = 2131558691;
    public static int id7f0d0159 = 2131558745;
    public static int id7f0d01d0 = 2131558864;
    public static int id7f0d002c = 2131558444;
    public static int id7f0d0064 = 2131558500;
    public static int id7f0d0098 = 2131558552;
    public static int id7f0d00cc = 2131558604;
    public static int id7f0d0124 = 2131558692;
    public static int id7f0d015a = 2131558746;
    public static int id7f0d01d1 = 2131558865;
    public static int id7f0d002d = 2131558445;
    public static int id7f0d0065 = 2131558501;
    public static int id7f0d0099 = 2131558553;
    public static int id7f0d00cd = 2131558605;
    public static int id7f0d0125 = 2131558693;
    public static int id7f0d015b = 2131558747;
    public static int id7f0d01d2 = 2131558866;
    public static int id7f0d002e = 2131558446;
    public static int id7f0d0066 = 2131558502;
    public static int id7f0d009a = 2131558554;
    public static int id7f0d00ce = 2131558606;
    public static int id7f0d0126 = 2131558694;
    public static int id7f0d015c = 2131558748;
    public static int id7f0d01d3 = 2131558867;
    public static int id7f0d002f = 2131558447;
    public static int id7f0d0067 = 2131558503;
    public static int id7f0d009b = 2131558555;
    public static int id7f0d00cf = 2131558607;
    public static int id7f0d0127 = 2131558695;
    public static int id7f0d015d = 2131558749;
    public static int id7f0d01d4 = 2131558868;
    public static int id7f0d0030 = 2131558448;
    public static int id7f0d0068 = 2131558504;
    public static int id7f0d009c = 2131558556;
    public static int id7f0d00d0 = 2131558608;
    public static int id7f0d0128 = 2131558696;
    public static int id7f0d015e = 2131558750;
    public static int id7f0d01d5 = 2131558869;
    public static int id7f0d0031 = 2131558449;
    public static int id7f0d0069 = 2131558505;
    public static int id7f0d009d = 2131558557;
    public static int id7f0d00d1 = 2131558609;
    public static int id7f0d0129 = 2131558697;
    public static int id7f0d015f = 2131558751;
    public static int id7f0d01d6 = 2131558870;
    public static int id7f0d0032 = 2131558450;
    public static int id7f0d006a = 2131558506;
    public static int id7f0d009e = 2131558558;
    public static int id7f0d00d2 = 2131558610;
    public static int id7f0d012a = 2131558698;
    public static int id7f0d0160 = 2131558752;
    public static int id7f0d01d7 = 2131558871;
    public static int id7f0d0033 = 2131558451;
    public static int id7f0d006b = 2131558507;
    public static int id7f0d009f = 2131558559;
    public static int id7f0d00d3 = 2131558611;
    public static int id7f0d012b = 2131558699;
    public static int id7f0d0161 = 2131558753;
    public static int id7f0d01d8 = 2131558872;
    public static int id7f0d0034 = 2131558452;
    public static int id7f0d006c = 2131558508;
    public static int id7f0d00a0 = 2131558560;
    public static int id7f0d00d4 = 2131558612;
    public static int id7f0d012c = 2131558700;
    public static int id7f0d0162 = 2131558754;
    public static int id7f0d01d9 = 2131558873;
    public static int id7f0d0035 = 2131558453;
    public static int id7f0d006d = 2131558509;
    public static int id7f0d00a1 = 2131558561;
    public static int id7f0d00d5 = 2131558613;
    public static int id7f0d012d = 2131558701;
    public static int id7f0d0163 = 2131558755;
    public static int id7f0d01db = 2131558875;
    public static int id7f0d0036 = 2131558454;
    public static int id7f0d006e = 2131558510;
    public static int id7f0d00a2 = 2131558562;
    /**
     * Entries 0x00d6 and 0x00d7 are absent, so 0x00d8 follows 0x00d5: 2131558400 + 216 =
     * 2131558616.
     */
    public static int id7f0d00d8 = 2131558616;
    public static int id7f0d012e = 2131558702;
    public static int id7f0d0164 = 2131558756;
    public static int id7f0d01de = 2131558878;
    public static int id7f0d0037 = 2131558455;
    public static int id7f0d006f = 2131558511;
    public static int id7f0d00a3 = 2131558563;
    public static int id7f0d00db = 2131558619;
    public static int id7f0d012f = 2131558703;
    public static int id7f0d0165 = 2131558757;
    public static int id7f0d01df = 2131558879;
    public static int id7f0d0038 = 2131558456;
    public static int id7f0d0070 = 2131558512;
    public static int id7f0d00a4 = 2131558564;
    public static int id7f0d00dc = 2131558620;
    public static int id7f0d0130 = 2131558704;
    public static int id7f0d0166 = 2131558758;
    public static int id7f0d01e0 = 2131558880;
    public static int id7f0d0039 = 2131558457;
    public static int id7f0d0071 = 2131558513;
    public static int id7f0d00a5 = 2131558565;
    public static int id7f0d00dd = 2131558621;
    public static int id7f0d0131 = 2131558705;
    public static int id7f0d0167 = 2131558759;
    public static int id7f0d01e3 = 2131558883;
    public static int id7f0d003a = 2131558458;
    public static int id7f0d0072 = 2131558514;
    public static int id7f0d00a6 = 2131558566;
    public static int id7f0d00df = 2131558623;
    public static int id7f0d0132 = 2131558706;
    public static int id7f0d0168 = 2131558760;
    public static int id7f0d01e4 = 2131558884;
    public static int id7f0d003b = 2131558459;
    public static int id7f0d0073 = 2131558515;
    public static int id7f0d00a7 = 2131558567;
    public static int id7f0d00e0 = 2131558624;
    public static int id7f0d0133 = 2131558707;
    public static int id7f0d0169 = 2131558761;
    public static int id7f0d01e5 = 2131558885;
    public static int id7f0d003c = 2131558460;
    public static int id7f0d0074 = 2131558516;
    public static int id7f0d00a8 = 2131558568;
    public static int id7f0d00e1 = 2131558625;
    public static int id7f0d0134 = 2131558708;
    public static int id7f0d016a = 2131558762;
    public static int id7f0d01e6 = 2131558886;
    public static int id7f0d003d = 2131558461;
    public static int id7f0d0075 = 2131558517;
    public static int id7f0d00a9 = 2131558569;
    public static int id7f0d00e2 = 2131558626;
    public static int id7f0d0135 = 2131558709;
    public static int id7f0d016b = 2131558763;
    public static int id7f0d01e7 = 2131558887;
    public static int id7f0d003e = 2131558462;
    public static int id7f0d0076 = 2131558518;
    public static int id7f0d00aa = 2131558570;
    public static int id7f0d00e5 = 2131558629;
    public static int id7f0d0136 = 2131558710;
    public static int id7f0d016c = 2131558764;
    public static int id7f0d01e8 = 2131558888;
    public static int id7f0d003f = 2131558463;
    public static int id7f0d0077 = 2131558519;
    public static int id7f0d00ab = 2131558571;
    public static int id7f0d00e8 = 2131558632;
    public static int id7f0d0137 = 2131558711;
    public static int id7f0d016d = 2131558765;
    public static int id7f0d01e9 = 2131558889;
    public static int id7f0d0040 = 2131558464;
    public static int id7f0d0078 = 2131558520;
    public static int id7f0d00ac = 2131558572;
    public static int id7f0d00e9 = 2131558633;
    public static int id7f0d0138 = 2131558712;
    public static int id7f0d016e = 2131558766;
    public static int id7f0d01ea = 2131558890;
    /**
     * Entry 0x0041 has no field: 0x0040 is 2131558464 and the next present entry, 0x0042, is
     * 2131558466. Because the entries have gaps, an id cannot be found by adding an offset to a
     * neighbouring field.
     */
    public static int id7f0d0042 = 2131558466;
    public static int id7f0d0079 = 2131558521;
    public static int id7f0d00ad = 2131558573;
    public static int id7f0d00eb = 2131558635;
    public static int id7f0d0139 = 2131558713;
    public static int id7f0d016f = 2131558767;
    public static int id7f0d01eb = 2131558891;
    public static int id7f0d0043 = 2131558467;
    public static int id7f0d007a = 2131558522;
    public static int id7f0d00ae = 2131558574;
    public static int id7f0d00ec = 2131558636;
    public static int id7f0d013a = 2131558714;
    public static int id7f0d0170 = 2131558768;
    public static int id7f0d01ec = 2131558892;
    public static int id7f0d0044 = 2131558468;
    public static int id7f0d007b = 2131558523;
    public static int id7f0d00af = 2131558575;
    public static int id7f0d00ee = 2131558638;
    public static int id7f0d013b = 2131558715;
    public static int id7f0d0171 = 2131558769;
    public static int id7f0d01ed = 2131558893;
    /**
     * Entries 0x0045 and 0x0047 are also absent, and 0x0046 is 2131558400 + 70 = 2131558470.
     */
    public static int id7f0d0046 = 2131558470;
    public static int id7f0d007c = 2131558524;
    public static int id7f0d00b0 = 2131558576;
    public static int id7f0d00ef = 2131558639;
    public static int id7f0d013c = 2131558716;
    public static int id7f0d0172 = 2131558770;
    public static int id7f0d01ee = 2131558894;
    public static int id7f0d0048 = 2131558472;
    public static int id7f0d007d = 2131558525;
    public static int id7f0d00b1 = 2131558577;
    public static int id7f0d00f1 = 2131558641;
    public static int id7f0d013d = 2131558717;
    public static int id7f0d0173 = 2131558771;
    public static int id7f0d01ef = 2131558895;
    public static int id7f0d0049 = 2131558473;
    public static int id7f0d007e = 2131558526;
    public static int id7f0d00b2 = 2131558578;
    public static int id7f0d00f2 = 2131558642;
    public static int id7f0d013e = 2131558718;
    /**
     * Entry 0x0174 is absent, so 0x0175 is 2131558400 + 373 = 2131558773.
     */
    public static int id7f0d0175 = 2131558773;
    public static int id7f0d01f0 = 2131558896;
    public static int id7f0d004a = 2131558474;
    public static int id7f0d007f = 2131558527;
    public static int id7f0d00b3 = 2131558579;
    public static int id7f0d00f3 = 2131558643;
    public static int id7f0d013f = 2131558719;
    public static int id7f0d0176 = 2131558774;
    /**
     * Entries 0x01f1 and 0x01f2 are absent, so 0x01f3 is 2131558400 + 499 = 2131558899.
     */
    public static int id7f0d01f3 = 2131558899;
    public static int id7f0d004b = 2131558475;
    public static int id7f0d0080 = 2131558528;
    public static int id7f0d00b4 = 2131558580;
    public static int id7f0d00f4 = 2131558644;
    public static int id7f0d0140 = 2131558720;
    public static int id7f0d0177 = 2131558775;
    public static int id7f0d01f4 = 2131558900;
    public static int id7f0d004c = 2131558476;
    public static int id7f0d0081 = 2131558529;
    public static int id7f0d00b5 = 2131558581;
    public static int id7f0d00f5 = 2131558645;
    public static int id7f0d0141 = 2131558721;
    public static int id7f0d0178 = 2131558776;
    public static int id7f0d01f5 = 2131558901;
    public static int id7f0d004d = 2131558477;
    public static int id7f0d0082 = 2131558530;
    public static int id7f0d00b6 = 2131558582;
    /**
     * A gap of sixteen entries, 0x00f6 to 0x0105, comes before this one, and 0x0106 is 2131558400
     * + 262 = 2131558662.
     */
    public static int id7f0d0106 = 2131558662;
    public static int id7f0d0142 = 2131558722;
    public static int id7f0d0179 = 2131558777;
    public static int id7f0d01f6 = 2131558902;
    public static int id7f0d004e = 2131558478;
    public static int id7f0d0083 = 2131558531;
    public static int id7f0d00b7 = 2131558583;
    public static int id7f0d0107 = 2131558663;
    public static int id7f0d0143 = 2131558723;
    /**
     * The longest run of absent entries here is 0x017a to 0x01b2, 57 of them, and 0x01b3 is
     * 2131558400 + 435 = 2131558835.
     */
    public static int id7f0d01b3 = 2131558835;
    public static int id7f0d01f7 = 2131558903;
    public static int id7f0d004f = 2131558479;
    public static int id7f0d0084 = 2131558532;
    public static int id7f0d00b8 = 2131558584;
    public static int id7f0d0108 = 2131558664;
    public static int id7f0d0144 = 2131558724;
    public static int id7f0d01b4 = 2131558836;
    public static int id7f0d01f8 = 2131558904;
    public static int id7f0d0050 = 2131558480;
    public static int id7f0d0085 = 2131558533;
    public static int id7f0d00b9 = 2131558585;
    public static int id7f0d0109 = 2131558665;
    public static int id7f0d0145 = 2131558725;
    public static int id7f0d01b5 = 2131558837;
    public static int id7f0d01f9 = 2131558905;
    public static int id7f0d0051 = 2131558481;
    public static int id7f0d0086 = 2131558534;
    public static int id7f0d00ba = 2131558586;
    public static int id7f0d010a = 2131558666;
    public static int id7f0d0146 = 2131558726;
    public static int id7f0d01b6 = 2131558838;
    public static int id7f0d01fa = 2131558906;
    public static int id7f0d0052 = 2131558482;
}
