package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class FontResources {

    public static int LatoRegular = R.font.LatoRegular;
}
