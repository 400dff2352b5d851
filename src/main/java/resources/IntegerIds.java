package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class IntegerIds {

    public static int defaultAccountType = R.integer.defaultAccountType;
}
