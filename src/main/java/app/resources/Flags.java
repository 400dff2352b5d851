package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Flags {

    public static int showAccountRelationships = R.bool.showAccountRelationships;
}
