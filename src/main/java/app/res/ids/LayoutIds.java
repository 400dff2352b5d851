/*
 * Holds one public, non-final static layout resource id.
 */
package app.res.ids;

public final class LayoutIds {
    public static int resourceId = 2130968934;
}
