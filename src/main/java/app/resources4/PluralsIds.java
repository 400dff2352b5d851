/*
 * A single public static int field, pluralsa, that any class can reassign.
 */
package app.resources4;

public final class PluralsIds {
    public static int pluralsa = 2131820549;
}
