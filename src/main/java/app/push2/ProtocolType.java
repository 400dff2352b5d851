package app.push2;

/**
 * The OTP Protocol Types that are currently supported
 *  
 */
public enum ProtocolType {
    EVENT("EVENT:HOTP:SHA1:6"),
    AUTH("AUTH:HOTP:SHA1:6"),
    AUTH_SIGN("AUTH:HOTP:SHA1:6:SIGN"),
    OCRA_6_6("OCRA-1:HOTP-SHA1-6:QN06"),
    OCRA_8_6("OCRA-1:HOTP-SHA1-6:QN08"),
    OCRA_6_8("OCRA-1:HOTP-SHA1-8:QN06"),
    OCRA_8_8("OCRA-1:HOTP-SHA1-8:QN08"),
    OCRA_40_6("OCRA-1:HOTP-SHA1-6:QH40"),
    OCRA_40_8("OCRA-1:HOTP-SHA1-8:QH40");
    

    /**
     * The wire string each constant stands for; toString returns it unchanged, so printing a
     * constant yields exactly this string.
     */
    private final String value;
    private ProtocolType(String value) { this.value = value; }
    @Override
    /**
     * Returns the associated protocol string for this enum
     * 
     * @return the protocol string
     */
    public String toString() { return value; }

}
