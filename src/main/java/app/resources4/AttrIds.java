/*
 * Four public static int fields that are not final, so any code may reassign them at runtime.
 */
package app.resources4;

public final class AttrIds {
    public static int attra = 2130772003;
    public static int attrb = 2130772004;
    public static int attrc = 2130772005;
    public static int attrd = 2130772006;
}
