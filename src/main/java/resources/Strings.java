package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Strings {

    public static int accounts_screen_name = R.string.accounts_screen_name;
    public static int uncleared_funds = R.string.uncleared_funds;
}
