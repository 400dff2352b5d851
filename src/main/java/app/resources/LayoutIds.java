/*
 * Holds resource identifiers as public static int fields for other code to read by name. The first
 * block assigns hexadecimal literals, and each field name repeats its value in uppercase. The
 * second block copies values from the integer, layout and string classes nested in R, which is
 * referenced unqualified and so resolves within this package. There are no methods, so the only
 * behaviour is static initialization, which runs the assignments in textual order when the class
 * is first initialized.
 */
package app.resources;

/**
 * Useful constants for working with Android resources.
 */
public final class LayoutIds {
  /**
   * These fields are static but not final, so none is a constant variable. Readers fetch the
   * current field value at run time, any code may reassign it, and no field can serve as a switch
   * case label. Worked number: 0x7f0b0002 is 2131427330 in decimal, which is what
   * System.out.println shows for it.
   */
  public static int ID_7F0B0002 = 0x7f0b0002;
  public static int ID_7F0B0004 = 0x7f0b0004;
  public static int ID_7F0B0008 = 0x7f0b0008;
  public static int ID_7F0B0009 = 0x7f0b0009;
  public static int ID_7F0B000A = 0x7f0b000a;
  public static int ID_7F0B000D = 0x7f0b000d;
  public static int ID_7F0B0010 = 0x7f0b0010;
  public static int ID_7F0B0011 = 0x7f0b0011;
  public static int ID_7F0B0012 = 0x7f0b0012;
  public static int ID_7F0B0013 = 0x7f0b0013;
  public static int ID_7F0B0014 = 0x7f0b0014;
  public static int ID_7F0B0015 = 0x7f0b0015;
  public static int ID_7F0B0016 = 0x7f0b0016;
  public static int ID_7F0B0017 = 0x7f0b0017;
  public static int ID_7F0B0018 = 0x7f0b0018;
  public static int ID_7F0B0019 = 0x7f0b0019;
  public static int ID_7F0B001A = 0x7f0b001a;
  public static int ID_7F0B001B = 0x7f0b001b;
  public static int ID_7F0B001C = 0x7f0b001c;
  public static int ID_7F0B001D = 0x7f0b001d;
  public static int ID_7F0B001E = 0x7f0b001e;
  public static int ID_7F0B001F = 0x7f0b001f;
  public static int ID_7F0B0020 = 0x7f0b0020;
  public static int ID_7F0B0021 = 0x7f0b0021;
  public static int ID_7F0B0022 = 0x7f0b0022;
  public static int ID_7F0B0023 = 0x7f0b0023;
  public static int ID_7F0B0024 = 0x7f0b0024;
  public static int ID_7F0B0025 = 0x7f0b0025;
  public static int ID_7F0B0026 = 0x7f0b0026;
  public static int ID_7F0B0027 = 0x7f0b0027;
  public static int ID_7F0B0028 = 0x7f0b0028;
  public static int ID_7F0B0029 = 0x7f0b0029;
  public static int ID_7F0B002A = 0x7f0b002a;
  public static int ID_7F0B002B = 0x7f0b002b;
  public static int ID_7F0B002C = 0x7f0b002c;
  public static int ID_7F0B002D = 0x7f0b002d;
  public static int ID_7F0B002E = 0x7f0b002e;
  public static int ID_7F0B002F = 0x7f0b002f;
  public static int ID_7F0B0030 = 0x7f0b0030;
  public static int ID_7F0B0031 = 0x7f0b0031;
  public static int ID_7F0B0032 = 0x7f0b0032;
  public static int ID_7F0B0033 = 0x7f0b0033;
  public static int ID_7F0B0034 = 0x7f0b0034;
  public static int ID_7F0B0035 = 0x7f0b0035;
  public static int ID_7F0B0036 = 0x7f0b0036;
  public static int ID_7F0B0037 = 0x7f0b0037;
  public static int ID_7F0B0038 = 0x7f0b0038;
  public static int ID_7F0B0039 = 0x7f0b0039;
  public static int ID_7F0B003A = 0x7f0b003a;
  public static int ID_7F0B003B = 0x7f0b003b;
  public static int ID_7F0B003C = 0x7f0b003c;
  public static int ID_7F0B003D = 0x7f0b003d;
  public static int ID_7F0B003E = 0x7f0b003e;
  public static int ID_7F0B003F = 0x7f0b003f;
  public static int ID_7F0B0040 = 0x7f0b0040;
  public static int ID_7F0B0041 = 0x7f0b0041;
  public static int ID_7F0B0042 = 0x7f0b0042;
  public static int ID_7F0B0043 = 0x7f0b0043;
  public static int ID_7F0B0044 = 0x7f0b0044;
  public static int ID_7F0B0045 = 0x7f0b0045;
  public static int ID_7F0B0046 = 0x7f0b0046;
  public static int ID_7F0B0047 = 0x7f0b0047;
  public static int ID_7F0B0048 = 0x7f0b0048;
  public static int ID_7F0B0049 = 0x7f0b0049;
  public static int ID_7F0B004A = 0x7f0b004a;
  public static int ID_7F0B004B = 0x7f0b004b;
  public static int ID_7F0B004C = 0x7f0b004c;
  public static int ID_7F0B004D = 0x7f0b004d;
  public static int ID_7F0B004E = 0x7f0b004e;
  public static int ID_7F0B004F = 0x7f0b004f;
  public static int ID_7F0B0050 = 0x7f0b0050;
  public static int ID_7F0B0051 = 0x7f0b0051;
  public static int ID_7F0B0052 = 0x7f0b0052;
  public static int ID_7F0B0053 = 0x7f0b0053;
  public static int ID_7F0B0054 = 0x7f0b0054;
  /**
   * Values rise strictly down this block but do not always step by one; here 0x7f0b0054 is
   * followed by 0x7f0b0056. A value has to be read from its name rather than counted from a
   * neighbour's position.
   */
  public static int ID_7F0B0056 = 0x7f0b0056;
  public static int ID_7F0B005A = 0x7f0b005a;
  public static int ID_7F0B005B = 0x7f0b005b;
  public static int ID_7F0B005C = 0x7f0b005c;
  public static int ID_7F0B005D = 0x7f0b005d;
  public static int ID_7F0B005E = 0x7f0b005e;
  public static int ID_7F0B005F = 0x7f0b005f;
  public static int ID_7F0B0060 = 0x7f0b0060;
  public static int ID_7F0B0061 = 0x7f0b0061;
  public static int ID_7F0B0062 = 0x7f0b0062;
  public static int ID_7F0B0063 = 0x7f0b0063;
  public static int ID_7F0B0064 = 0x7f0b0064;
  public static int ID_7F0B0065 = 0x7f0b0065;
  public static int ID_7F0B0066 = 0x7f0b0066;
  public static int ID_7F0B0069 = 0x7f0b0069;
  public static int ID_7F0B006A = 0x7f0b006a;
  public static int ID_7F0B006B = 0x7f0b006b;
  public static int ID_7F0B006C = 0x7f0b006c;
  public static int ID_7F0B006D = 0x7f0b006d;
  public static int ID_7F0B006E = 0x7f0b006e;
  /**
   * The step here from 0x7f0b006e to 0x7f0b0094 is 38 in decimal (148 - 110). Because the block is
   * ordered by value, a hex id taken from a log can be found by scanning to where it would sit.
   */
  public static int ID_7F0B0094 = 0x7f0b0094;
  public static int ID_7F0B0095 = 0x7f0b0095;
  public static int ID_7F0B0096 = 0x7f0b0096;
  public static int ID_7F0B0097 = 0x7f0b0097;
  public static int ID_7F0B0098 = 0x7f0b0098;
  public static int ID_7F0B0099 = 0x7f0b0099;
  public static int ID_7F0B009A = 0x7f0b009a;
  public static int ID_7F0B009B = 0x7f0b009b;
  public static int ID_7F0B009C = 0x7f0b009c;
  public static int ID_7F0B009D = 0x7f0b009d;
  public static int ID_7F0B009E = 0x7f0b009e;
  public static int ID_7F0B009F = 0x7f0b009f;
  public static int ID_7F0B00B5 = 0x7f0b00b5;
  public static int ID_7F0B00B6 = 0x7f0b00b6;
  public static int ID_7F0B00B7 = 0x7f0b00b7;
  public static int ID_7F0B00B8 = 0x7f0b00b8;
  public static int ID_7F0B00B9 = 0x7f0b00b9;
  public static int ID_7F0B00BB = 0x7f0b00bb;
  public static int ID_7F0B00C0 = 0x7f0b00c0;
  public static int ID_7F0B00C1 = 0x7f0b00c1;
  public static int ID_7F0B00C2 = 0x7f0b00c2;
  public static int ID_7F0B00C3 = 0x7f0b00c3;
  public static int ID_7F0B00C4 = 0x7f0b00c4;
  public static int ID_7F0B00C5 = 0x7f0b00c5;
  public static int ID_7F0B00C6 = 0x7f0b00c6;
  public static int ID_7F0B00C7 = 0x7f0b00c7;
  public static int ID_7F0B00C8 = 0x7f0b00c8;
  public static int ID_7F0B00CA = 0x7f0b00ca;
  public static int ID_7F0B00CB = 0x7f0b00cb;
  public static int ID_7F0B00CC = 0x7f0b00cc;
  public static int ID_7F0B00CD = 0x7f0b00cd;
  public static int ID_7F0B00CE = 0x7f0b00ce;
  public static int ID_7F0B00CF = 0x7f0b00cf;
  public static int ID_7F0B00D1 = 0x7f0b00d1;
  public static int ID_7F0B00D2 = 0x7f0b00d2;
  public static int ID_7F0B00D3 = 0x7f0b00d3;
  public static int ID_7F0B00D4 = 0x7f0b00d4;
  public static int ID_7F0B00D8 = 0x7f0b00d8;
  public static int ID_7F0B00D9 = 0x7f0b00d9;
  public static int ID_7F0B00DA = 0x7f0b00da;
  public static int ID_7F0B00DB = 0x7f0b00db;
  public static int ID_7F0B00DC = 0x7f0b00dc;
  public static int ID_7F0B00DD = 0x7f0b00dd;
  public static int ID_7F0B00DE = 0x7f0b00de;
  public static int ID_7F0B00E1 = 0x7f0b00e1;
  public static int ID_7F0B00EA = 0x7f0b00ea;
  public static int ID_7F0B00ED = 0x7f0b00ed;
  public static int ID_7F0B00EE = 0x7f0b00ee;
  public static int ID_7F0B00EF = 0x7f0b00ef;
  public static int ID_7F0B00F0 = 0x7f0b00f0;
  public static int ID_7F0B00F1 = 0x7f0b00f1;
  /**
   * 0x7f0b00f2 is the largest literal here, 2131427570 in decimal (2131427328 + 242). All 147
   * literals share the upper half 0x7f0b, so they differ only in the low 16 bits.
   */
  public static int ID_7F0B00F2 = 0x7f0b00f2;

  /**
   * Unlike the literals above, these values come from R during class initialization. If a
   * referenced R field is itself a compile-time constant, javac copies its value into this class.
   * A rebuilt R with changed ids then takes effect here only after this file is recompiled as
   * well.
   */
  public static int I0 = R.integer.I0;
  public static int J0 = R.integer.J0;
  public static int K0 = R.integer.K0;
  public static int M0 = R.integer.M0;
  public static int N0 = R.integer.N0;
  public static int O0 = R.integer.O0;
  public static int Q0 = R.integer.Q0;
  public static int T0 = R.integer.T0;
  public static int a = R.integer.a;
  /**
   * R.layout is read here instead of R.integer. In this block, five fields take a layout id, four
   * take an R.string id and the remaining 65 take an R.integer id, so a field's name alone does
   * not tell which resource type its value belongs to.
   */
  public static int accountDropdownRow = R.layout.accountDropdownRow;
  public static int accountRow = R.layout.accountRow;
  /**
   * Entries follow String.compareTo order. Because 'R' (0x52) sorts before '_' (0x5F), accountRow
   * comes ahead of account_hint, and all uppercase-initial names such as I0 come before the
   * lowercase ones. Inserting new names in that order keeps them easy to find.
   */
  public static int account_hint = R.integer.account_hint;
  public static int activitySymantecCode = R.layout.activitySymantecCode;
  public static int altaVex = R.integer.altaVex;
  public static int b = R.integer.b;
  public static int bpay_hint = R.integer.bpay_hint;
  public static int calreRen = R.integer.calreRen;
  public static int defaultAccountType = R.integer.defaultAccountType;
  public static int defaultAccountTypeCode = R.integer.defaultAccountTypeCode;
  /**
   * Because int is a primitive, the assignment stores the value itself. A later write to either
   * this field or its R source does not affect the other.
   */
  public static int default_account_category = R.string.default_account_category;
  public static int description_limit = R.integer.description_limit;
  public static int description_limit_alt = R.integer.description_limit_alt;
  public static int dismissLayout = R.layout.dismissLayout;
  public static int doubleSetting = R.string.doubleSetting;
  public static int e = R.integer.e;
  public static int e1 = R.integer.e1;
  public static int f = R.integer.f;
  public static int f1 = R.integer.f1;
  public static int g1 = R.integer.g1;
  public static int h1 = R.integer.h1;
  public static int hideMessageLayout = R.layout.hideMessageLayout;
  public static int i1 = R.integer.i1;
  public static int inputErrorMessage = R.string.inputErrorMessage;
  public static int intSetting = R.integer.intSetting;
  public static int latestOffers = R.integer.latestOffers;
  public static int m1 = R.integer.m1;
  public static int message_preview_length = R.integer.message_preview_length;
  public static int myAccount = R.integer.myAccount;
  public static int n1 = R.integer.n1;
  public static int netPosition = R.integer.netPosition;
  public static int nicknameImeAction = R.string.nicknameImeAction;
  public static int o1 = R.integer.o1;
  public static int oneMonth = R.integer.oneMonth;
  public static int oneMonthSelected = R.integer.oneMonthSelected;
  public static int p1 = R.integer.p1;
  public static int payid_hint = R.integer.payid_hint;
  public static int q1 = R.integer.q1;
  public static int r1 = R.integer.r1;
  public static int s1 = R.integer.s1;
  public static int shortcut_account = R.integer.shortcut_account;
  public static int shortcut_bpay = R.integer.shortcut_bpay;
  public static int shortcut_card_management = R.integer.shortcut_card_management;
  public static int shortcut_pay_someone = R.integer.shortcut_pay_someone;
  public static int shortcut_quick_balance = R.integer.shortcut_quick_balance;
  public static int shortcut_smart_budget = R.integer.shortcut_smart_budget;
  public static int shortcut_transfer = R.integer.shortcut_transfer;
  public static int sixMonths = R.integer.sixMonths;
  public static int sixMonthsSelected = R.integer.sixMonthsSelected;
  public static int t1 = R.integer.t1;
  public static int threeMonths = R.integer.threeMonths;
  public static int threeMonthsSelected = R.integer.threeMonthsSelected;
  /**
   * Each field in this block has exactly the same name as its R source field, so searching for an
   * R name finds its alias here.
   */
  public static int transaction_history_default_date_range = R.integer.transaction_history_default_date_range;
  public static int transaction_history_max_years = R.integer.transaction_history_max_years;
  public static int twelveMonths = R.integer.twelveMonths;
  public static int twelveMonthsSelected = R.integer.twelveMonthsSelected;
  public static int u1 = R.integer.u1;
  public static int v0 = R.integer.v0;
  public static int v1 = R.integer.v1;
  public static int w0 = R.integer.w0;
  public static int w1 = R.integer.w1;
  public static int x1 = R.integer.x1;
  public static int y0 = R.integer.y0;
  public static int y1 = R.integer.y1;
  /**
   * As the last initializer, z1 is assigned only after every earlier field. An initializer that
   * read a later field of this class would see 0, but no initializer here reads another field of
   * this class.
   */
  public static int z1 = R.integer.z1;
}
