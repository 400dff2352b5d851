/*
 * Exposes two hexadecimal id literals and four font and style ids copied from R at class
 * initialization, all as mutable public static ints.
 */
package app.resources;

/**
 * Useful constants for working with Android resources.
 */
public final class MiscResourceIds {
  public static int ID_7F090004 = 0x7f090004;
  public static int ID_7F090005 = 0x7f090005;

  public static int defaultFont = R.font.defaultFont;
  public static int mediumFontRes = R.font.mediumFontRes;
  public static int regularFontRes = R.font.regularFontRes;
  public static int threadBodyStyle = R.style.threadBodyStyle;
}
