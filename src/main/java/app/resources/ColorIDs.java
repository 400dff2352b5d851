package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorIDs {

    public static int colorH1 = R.color.colorH1;
    public static int colorPrimary = R.color.colorPrimary;
}
