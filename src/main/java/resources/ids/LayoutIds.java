package resources.ids;

public final class LayoutIds {
    /**
     * Resource ID layout 0xPPTTEEEE: package 0x7f, then type byte, then entry index.
     */
    public static int layout = 0x7f040452;
}
