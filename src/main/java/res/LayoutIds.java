package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class LayoutIds {

    public static int layout_credentials_row = R.layout.layout_credentials_row;
}
