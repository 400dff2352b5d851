package resources.ids;

public final class StringIds {
    /**
     * Same 0x7f package prefix as the layout and drawable IDs.
     */
    public static int textLabel = 0x7f0a04bb;
}
