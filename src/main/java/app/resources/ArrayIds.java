package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ArrayIds {

    public static int orderIds = R.array.orderIds;
}
