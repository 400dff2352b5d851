package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class BaseColor {

    public static int textPrimary = R.color.textPrimary;
}
