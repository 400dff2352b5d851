package app.resources;

/**
 * Public and not final, so any code can overwrite these values.
 */
public final class StyleableAttrs {
    public static int attrRes1 = 2130771997;

    public static int attrRes2 = 2130772000;

    public static int attrRes3 = 2130772001;

    public static int attrRes4 = 2130772019;

    public static int attrRes5 = 2130772020;

    public static int attrRes6 = 2130772022;

}
