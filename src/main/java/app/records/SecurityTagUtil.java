package app.records;

public final class SecurityTagUtil {
    /**
     * Returns 0 when the string is not bracketed. It returns -5 when there are no tags or only
     * ESS, -3 when every tag is ESS, WEP or WPS, and 5 otherwise. Example: "[WPA2-PSK][ESS]" gives
     * 5, and "[WEP][ESS]" gives -3.
     */
    public static int classifySecurity(String str) {
        String[] splitBracketed = splitBracketed(str);
        if (splitBracketed == null) {
            return 0;
        }
        if (splitBracketed.length == 0 || (splitBracketed.length == 1 && splitBracketed[0].equalsIgnoreCase("ESS"))) {
            return -5;
        }
        int i = 0;
        for (String str2 : splitBracketed) {
            if (str2.equalsIgnoreCase("ESS") || str2.equalsIgnoreCase("WEP") || str2.equalsIgnoreCase("WPS")) {
                i++;
            }
        }
        if (i == splitBracketed.length) {
            return -3;
        }
        return 5;
    }

    /**
     * "[A][B]" yields {"A","B"}. Input that is null, two characters or shorter, or not wrapped in
     * brackets yields null.
     */
    public static String[] splitBracketed(String str) {
        if (str == null || str.length() <= 2 || str.charAt(0) != '[' || str.charAt(str.length() - 1) != ']') {
            return null;
        }
        return str.substring(1, str.length() - 1).split("]\\[");
    }
}
