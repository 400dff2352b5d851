/*
 * Holds four public, mutable static int fields used as attribute identifiers.
 */
package app.compat;

public final class AttrIds {
    public static int attrFirst = 2130969655;
    public static int attrSecond = 2130969788;
    public static int attrThird = 2130970071;
    public static int attrFourth = 2130970073;
}
