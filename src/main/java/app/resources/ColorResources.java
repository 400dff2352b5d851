package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorResources {

    public static int P0 = R.color.P0;
    public static int X = R.color.X;
    public static int background = R.color.background;
    public static int text_primary = R.color.text_primary;
}
