package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class TextAppearanceIds {

    public static int subtitle = R.style.subtitle;
}
