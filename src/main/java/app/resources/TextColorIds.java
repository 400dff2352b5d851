package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class TextColorIds {

    public static int description = R.color.description;
}
