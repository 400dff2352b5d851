package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorResources {

    public static int app_120 = R.color.app_120;
    public static int divider_line = R.color.divider_line;
}
