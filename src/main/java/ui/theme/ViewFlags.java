/*
 * Reports a private static flag that starts false; this class never changes it.
 */
package ui.theme;

@Deprecated
public class ViewFlags {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
