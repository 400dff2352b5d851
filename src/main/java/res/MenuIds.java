package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class MenuIds {

    public static int credentials = R.menu.credentials;
}
