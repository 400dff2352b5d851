/*
 * Holds one integer resource identifier in a mutable static field.
 */
package app.resources3;

public final class ResourceIds {
    public static int resourceId = 2131364244;
}
