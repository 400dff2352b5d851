/*
 * Holds one public, mutable static int used as a dimension identifier.
 */
package app.compat;

public final class DimenIds {
    public static int dimenDefault = 2131166052;
}
