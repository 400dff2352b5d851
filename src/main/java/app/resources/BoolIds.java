package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class BoolIds {

    public static int showNetworkIndicator = R.bool.showNetworkIndicator;
    public static int showPayToIndicator = R.bool.showPayToIndicator;
    public static int toolbarNavIcon = R.bool.toolbarNavIcon;
}
