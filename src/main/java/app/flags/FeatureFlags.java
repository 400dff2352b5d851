package app.flags;

/**
 * Switch read by app.codec.BigEndianCodec: while it is set, each read flips BigEndianCodec.toggle.
 */
public final class FeatureFlags {
    public static boolean enabled;
}
