package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class DimenResources {

    public static int cardCornerRadius = R.dimen.cardCornerRadius;
}
