package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class PreviewResources {

    public static int businessDefault = R.integer.businessDefault;
    public static int personalDefault = R.integer.personalDefault;
}
