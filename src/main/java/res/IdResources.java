package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class IdResources {

    public static int delete = R.id.delete;
}
