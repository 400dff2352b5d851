package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Bools {

    public static int is_details_show = R.bool.is_details_show;
}
