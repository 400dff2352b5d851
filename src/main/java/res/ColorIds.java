package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorIds {

    public static int tinListBorder = R.color.tinListBorder;
}
