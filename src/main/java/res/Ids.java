package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Ids {

    public static int cross = R.id.cross;
}
