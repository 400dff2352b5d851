/*
 * Classifies a bracketed capability string such as [WPA2-PSK][ESS] into one of four integer codes
 * by splitting it into tags.
 */
package app.records;

public final class SecurityTagUtil {
    public static int classifySecurity(String capabilities) {
        String[] tags = splitBracketed(capabilities);
        if (tags == null) {
            return 0;
        }
        // An empty tag list or a lone ESS gives -5. Tags drawn only from ESS, WEP and WPS give -3,
        // as with [WEP][ESS]. Anything else, such as [WPA2-PSK][ESS], gives 5, and null or
        // unbracketed input gives 0.
        if (tags.length == 0 || (tags.length == 1 && tags[0].equalsIgnoreCase("ESS"))) {
            return -5;
        }
        int plainTagCount = 0;
        for (String tag : tags) {
            if (tag.equalsIgnoreCase("ESS") || tag.equalsIgnoreCase("WEP") || tag.equalsIgnoreCase("WPS")) {
                plainTagCount++;
            }
        }
        if (plainTagCount == tags.length) {
            return -3;
        }
        return 5;
    }

    public static String[] splitBracketed(String capabilities) {
        // Input must be longer than two characters, start with [ and end with ]; otherwise the
        // result is null. Example: [A][B] becomes A and B.
        if (capabilities == null || capabilities.length() <= 2 || capabilities.charAt(0) != '[' || capabilities.charAt(capabilities.length() - 1) != ']') {
            return null;
        }
        return capabilities.substring(1, capabilities.length() - 1).split("]\\[");
    }
}
