package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class BoolIds {

    public static int tinSuccessFlag = R.bool.tinSuccessFlag;
}
