/*
 * Holds one public, non-final static string resource id.
 */
package app.res.ids;

public final class StringIds {
    public static int resourceId = 2132018323;
}
