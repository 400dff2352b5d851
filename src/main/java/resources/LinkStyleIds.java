package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class LinkStyleIds {

    public static int bottomLink = R.style.bottomLink;
}
