package compat.sdk;

import kotlin.internal.jdk7.JDK7PlatformImplementations;
import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

public class SdkVersionPolicy extends JDK7PlatformImplementations {
    // SDK_INT read by reflection; null when it is unavailable or not positive
    private static final class SdkIntHolder {
        public static final SdkIntHolder INSTANCE = new SdkIntHolder();
        public static final Integer sdkInt;

        static {
            Integer sdk = null;
            try {
                // Reflection lets this class load where android.os.Build is absent; any failure
                // leaves sdk null.
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Object sdkField = buildClass.getField("SDK_INT").get(null);
                sdk = sdkField instanceof Integer ? (Integer) sdkField : sdk;
            } catch (Throwable th) {
            }
            sdkInt = (sdk == null || sdk.intValue() <= 0) ? null : sdk;
        }
    }

    // An unknown SDK level counts as new enough
    private final boolean isAtLeast(int api) {
        Integer sdkInt = SdkIntHolder.sdkInt;
        return sdkInt == null || sdkInt.intValue() >= api;
    }

    @Override
    public Random defaultPlatformRandom() {
        // Level 34 and above, or an unknown level, uses PlatformThreadLocalRandom; older levels keep the base
        // class choice.
        return isAtLeast(34) ? new PlatformThreadLocalRandom() : super.defaultPlatformRandom();
    }
}
