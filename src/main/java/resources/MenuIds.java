package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class MenuIds {

    public static int renleFenSummary = R.menu.renleFenSummary;
}
